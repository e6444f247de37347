// SearchHandler: the stand-in's answers for the search and latest-issues screens: the get-issue-dates and
// get-multiple-issue-dates XML commands, computed from issues.xml.
package standin;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

final class SearchHandler {

    private final List<Element> issues = new ArrayList<>();

    SearchHandler(final Path data) throws Exception {
        final NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(data.resolve("issues.xml").toFile()).getElementsByTagName("issue");
        for (int i = 0; i < nodes.getLength(); i++) {
            issues.add((Element) nodes.item(i));
        }
        // newest first, as the replies list them
        issues.sort(Comparator.comparing((Element e) -> e.getAttribute("date")).reversed());
    }

    private static String text(final Element request, final String tag) {
        final NodeList nodes = request.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private static int number(final Element request, final String tag) {
        final String value = text(request, tag);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /**
     * Answers the commands of this handler into out; false for any other command.
     * get-issue-dates: {@code <CID>} with optional {@code <end-date>} and {@code <limit>};
     * get-multiple-issue-dates: {@code <CIDs>a,b</CIDs>} with optional {@code <end-date>},
     * {@code <page-size>} and {@code <skip>}. Both list {@code <date cid issue-version expunge-id>yyyy-MM-dd</date>},
     * the service's issues of those titles on or before the end date, newest first.
     */
    boolean answer(final String command, final Element request, final Element service, final StringBuilder out) {
        final List<String> cids;
        final int skip;
        final int limit;
        if (command.equals("get-issue-dates")) {
            cids = Arrays.asList(String.valueOf(text(request, "CID")));
            skip = 0;
            limit = number(request, "limit");
        } else if (command.equals("get-multiple-issue-dates")) {
            cids = Arrays.asList(String.valueOf(text(request, "CIDs")).split(","));
            skip = number(request, "skip");
            limit = number(request, "page-size");
        } else {
            return false;
        }
        final String endDate = text(request, "end-date");
        int index = 0;
        int listed = 0;
        for (final Element issue : issues) {
            if (!cids.contains(issue.getAttribute("cid")) || !issue.getAttribute("service").equals(service.getAttribute("name"))
                    || (endDate != null && issue.getAttribute("date").compareTo(endDate) > 0)) {
                continue;
            }
            if (index++ < skip) {
                continue;
            }
            if (limit > 0 && listed == limit) {
                break;
            }
            out.append("<date cid=\"").append(issue.getAttribute("cid")).append("\" issue-version=\"").append(issue.getAttribute("issue-version"))
                    .append("\" expunge-id=\"").append(issue.getAttribute("expunge-id")).append("\">")
                    .append(issue.getAttribute("date")).append("</date>");
            listed++;
        }
        return true;
    }
}

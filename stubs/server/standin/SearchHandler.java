// SearchHandler: the stand-in's answers for the search and latest-issues screens: the get-issue-dates and
// get-multiple-issue-dates XML commands, GET catalog/publications with a search text (q), and the search
// box's GET search/hotspots and search/recommendations, computed from issues.xml, publications.xml,
// articles.xml and hub.xml's publication facts.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.StandInServer.json;
import static standin.StandInServer.load;
import static standin.StandInServer.param;

final class SearchHandler {

    private final List<Element> issues = new ArrayList<>();
    private final List<Element> publications = new ArrayList<>();
    private final List<Element> facts = new ArrayList<>();
    private final List<Element> articles = new ArrayList<>();

    SearchHandler(final Path data) throws Exception {
        issues.addAll(load(data, "issues.xml", "issue"));
        publications.addAll(load(data, "publications.xml", "publication"));
        facts.addAll(load(data, "hub.xml", "facts"));
        articles.addAll(load(data, "articles.xml", "article"));
        // newest articles first
        articles.sort(Comparator.comparing((Element e) -> e.getAttribute("date")).reversed());
        // newest first, as the replies list them
        issues.sort(Comparator.comparing((Element e) -> e.getAttribute("date")).reversed());
    }

    private Element fact(final String cid) {
        for (final Element fact : facts) {
            if (fact.getAttribute("cid").equals(cid)) {
                return fact;
            }
        }
        return null;
    }

    private static int rank(final Element fact) {
        return fact == null ? 0 : Integer.parseInt(fact.getAttribute("rank"));
    }

    /**
     * GET catalog/publications?q=text[&service][&orderBy=relevance|rank desc][&offset][&limit]: the
     * service's titles (those it carries issues of) whose title contains the text, ignoring case,
     * as the catalogue list's objects (any service's titles when none is named). Relevance puts titles starting with the text first, then
     * ranks; "rank desc" orders by rank alone. Answers nothing (false) without q or for other paths.
     */
    boolean handle(final HttpExchange ex, final String path, final String method, final Map<String, String> query) throws IOException {
        if (method.equals("GET") && query.get("q") != null && (path.equals("search/hotspots") || path.equals("search/recommendations"))) {
            final String text = query.get("q").toLowerCase(Locale.ROOT);
            final int limit = query.get("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(query.get("limit"));
            final List<Map<String, Object>> found = new ArrayList<>();
            if (path.equals("search/hotspots")) {
                // the articles whose titles contain the text, newest first
                for (final Element article : articles) {
                    if (found.size() < limit && article.getAttribute("title").toLowerCase(Locale.ROOT).contains(text)) {
                        found.add(Map.of("title", article.getAttribute("title"), "cid", article.getAttribute("cid")));
                    }
                }
            } else {
                // the words of publication and article titles that start with the text, alphabetically
                final java.util.TreeSet<String> words = new java.util.TreeSet<>();
                for (final Element element : publications) {
                    words.addAll(Arrays.asList(element.getAttribute("title").toLowerCase(Locale.ROOT).split("\\W+")));
                }
                for (final Element element : articles) {
                    words.addAll(Arrays.asList(element.getAttribute("title").toLowerCase(Locale.ROOT).split("\\W+")));
                }
                for (final String word : words) {
                    if (found.size() < limit && word.startsWith(text)) {
                        found.add(Map.of("text", word));
                    }
                }
            }
            json(ex, 200, found);
            return true;
        }
        if (!path.equals("catalog/publications") || !method.equals("GET") || query.get("q") == null) {
            return false;
        }
        final String service = query.getOrDefault("service", "");
        final String text = query.get("q").toLowerCase(Locale.ROOT);
        final List<Element> found = new ArrayList<>();
        for (final Element publication : publications) {
            if (publication.getAttribute("title").toLowerCase(Locale.ROOT).contains(text) && latest(publication.getAttribute("cid"), service) != null) {
                found.add(publication);
            }
        }
        Comparator<Element> byRank = Comparator.comparing((Element e) -> -rank(fact(e.getAttribute("cid"))));
        if ("relevance".equals(query.get("orderBy"))) {
            byRank = Comparator.comparing((Element e) -> e.getAttribute("title").toLowerCase(Locale.ROOT).startsWith(text) ? 0 : 1).thenComparing(byRank);
        }
        found.sort(byRank);
        final int offset = query.get("offset") == null ? 0 : Integer.parseInt(query.get("offset"));
        final int limit = query.get("limit") == null ? found.size() : Integer.parseInt(query.get("limit"));
        final StringBuilder sb = new StringBuilder("[");
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            final Element publication = found.get(i);
            final String cid = publication.getAttribute("cid");
            final Element fact = fact(cid);
            sb.append(i > offset ? "," : "").append("{\"cid\":\"").append(json(cid))
                    .append("\",\"title\":\"").append(json(publication.getAttribute("title")))
                    .append("\",\"country\":\"").append(json(publication.getAttribute("country")))
                    .append("\",\"language\":\"").append(json(publication.getAttribute("language")))
                    .append("\",\"type\":\"").append(json(fact == null ? "Newspaper" : fact.getAttribute("type")))
                    .append("\",\"rank\":").append(rank(fact))
                    .append(",\"category\":\"").append(json(fact == null ? "" : fact.getAttribute("category")))
                    .append("\",\"latestIssueDate\":\"").append(latest(cid, service)).append("\"}");
        }
        final byte[] bytes = sb.append(']').toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.getResponseBody().close();
        return true;
    }

    /** The date of the service's latest issue of the title, null when it carries none. */
    private String latest(final String cid, final String service) {
        for (final Element issue : issues) {
            if (issue.getAttribute("cid").equals(cid) && (service.isEmpty() || issue.getAttribute("service").equals(service))) {
                return issue.getAttribute("date");
            }
        }
        return null;
    }

    private static int number(final Element request, final String tag) {
        final String value = param(request, tag);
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
            cids = Arrays.asList(String.valueOf(param(request, "CID")));
            skip = 0;
            limit = number(request, "limit");
        } else if (command.equals("get-multiple-issue-dates")) {
            cids = Arrays.asList(String.valueOf(param(request, "CIDs")).split(","));
            skip = number(request, "skip");
            limit = number(request, "page-size");
        } else {
            return false;
        }
        final String endDate = param(request, "end-date");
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

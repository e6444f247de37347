// IssuesHandler: the stand-in's answers about a publication's issues: the get-issues XML command and
// GET catalog/publications/{cid}, computed from publications.xml, issues.xml and the devices/users.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static standin.StandInServer.error;
import static standin.StandInServer.escape;
import static standin.StandInServer.find;
import static standin.StandInServer.json;
import static standin.StandInServer.load;
import static standin.StandInServer.reply;

final class IssuesHandler {

    private final List<Element> publications = new ArrayList<>();
    private final List<Element> issues = new ArrayList<>();
    private final List<Element> users;
    private final List<Element> devices;

    IssuesHandler(final Path data, final List<Element> users, final List<Element> devices) throws Exception {
        publications.addAll(load(data, "publications.xml", "publication"));
        issues.addAll(load(data, "issues.xml", "issue"));
        this.users = users;
        this.devices = devices;
        // newest first, as the reply lists them
        issues.sort(Comparator.comparing((Element e) -> e.getAttribute("date")).reversed());
    }

    /**
     * get-issues with {@code <CID>cid</CID>}: {@code <issues cid title><issue cid issue-version
     * expunge-id>yyyy-MM-dd</issue>...</issues>}, the issues this service carries, newest first.
     * A service that requires authorization answers only a device of one of its users (401).
     */
    void getIssues(final Element request, final Element service, final StringBuilder out) {
        final org.w3c.dom.NodeList cids = request.getElementsByTagName("CID");
        final String cid = cids.getLength() == 0 ? "" : cids.item(0).getTextContent().trim();
        final Element publication = find(publications, "cid", cid);
        final String serviceName = service.getAttribute("name");
        if ("1".equals(service.getAttribute("authorized-require"))) {
            final Element device = find(devices, "activation-number", request.getAttribute("activation-number"));
            final Element user = device == null ? null : find(users, "id", device.getAttribute("user"));
            if (user == null || !serviceName.equals(user.getAttribute("service"))) {
                error(out, 401, "Sign in to " + serviceName + " first");
                return;
            }
        }
        final List<Element> carried = new ArrayList<>();
        for (final Element issue : issues) {
            if (issue.getAttribute("cid").equals(cid) && issue.getAttribute("service").equals(serviceName)) {
                carried.add(issue);
            }
        }
        if (publication == null || !carries(cid).contains(serviceName)) {
            error(out, 404, "No publication " + cid + " on " + serviceName);
            return;
        }
        out.append("<issues cid=\"").append(escape(cid)).append("\" title=\"").append(escape(publication.getAttribute("title"))).append("\">");
        for (final Element issue : carried) {
            out.append("<issue cid=\"").append(escape(cid)).append("\" issue-version=\"").append(escape(issue.getAttribute("issue-version")))
                    .append("\" expunge-id=\"").append(escape(issue.getAttribute("expunge-id"))).append("\">")
                    .append(escape(issue.getAttribute("date"))).append("</issue>");
        }
        out.append("</issues>");
    }

    /**
     * GET catalog/publications/{cid}: {@code {"cid","title","services":[...]}}, the services that
     * carry its issues. Answers nothing (false) for other paths.
     */
    boolean publication(final HttpExchange ex, final String path, final String method) throws IOException {
        final String[] parts = path.split("/");
        if (!method.equals("GET") || parts.length != 3 || !parts[0].equals("catalog") || !parts[1].equals("publications")) {
            return false;
        }
        final Element publication = find(publications, "cid", parts[2]);
        if (publication == null) {
            reply(ex, 404, "{\"error\":\"No publication " + json(parts[2]) + "\"}");
            return true;
        }
        final StringBuilder sb = new StringBuilder("{\"cid\":\"").append(json(parts[2])).append("\",\"title\":\"")
                .append(json(publication.getAttribute("title"))).append("\",\"services\":[");
        String comma = "";
        for (final String name : carries(parts[2])) {
            sb.append(comma).append('"').append(json(name)).append('"');
            comma = ",";
        }
        reply(ex, 200, sb.append("]}").toString());
        return true;
    }

    private Set<String> carries(final String cid) {
        final Set<String> names = new LinkedHashSet<>();
        for (final Element issue : issues) {
            if (issue.getAttribute("cid").equals(cid)) {
                names.add(issue.getAttribute("service"));
            }
        }
        return names;
    }
}

// IssuesHandler: the stand-in's answers about a publication's issues: the get-issues XML command and
// GET catalog/publications/{cid}, computed from publications.xml, issues.xml and the devices/users.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

final class IssuesHandler {

    private final List<Element> publications = new ArrayList<>();
    private final List<Element> issues = new ArrayList<>();
    private final List<Element> users = new ArrayList<>();
    private final List<Element> devices = new ArrayList<>();

    IssuesHandler(final Path data) throws Exception {
        load(data, "publications.xml", "publication", publications);
        load(data, "issues.xml", "issue", issues);
        load(data, "users.xml", "user", users);
        load(data, "devices.xml", "device", devices);
        // newest first, as the reply lists them
        issues.sort(Comparator.comparing((Element e) -> e.getAttribute("date")).reversed());
    }

    private static void load(final Path data, final String file, final String tag, final List<Element> into) throws Exception {
        final org.w3c.dom.NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(data.resolve(file).toFile()).getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            into.add((Element) nodes.item(i));
        }
    }

    private static Element find(final List<Element> list, final String attribute, final String value) {
        for (final Element e : list) {
            if (value != null && value.equals(e.getAttribute(attribute))) {
                return e;
            }
        }
        return null;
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

    private static void reply(final HttpExchange ex, final int code, final String text) throws IOException {
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.getResponseBody().close();
    }

    private static void error(final StringBuilder out, final int code, final String text) {
        out.append("<error code=\"").append(code).append("\">").append(escape(text)).append("</error>");
    }

    private static String escape(final String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String json(final String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}

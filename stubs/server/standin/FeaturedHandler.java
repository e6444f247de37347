// FeaturedHandler: the stand-in's featured content of the asking device's service: GET v1/featured/content
// (its documents, then its featured publications), GET v1/featured/publications and GET
// v1/featured/documents/{id}, computed from featured.xml and issues.xml.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.error;
import static standin.StandInServer.json;
import static standin.StandInServer.load;

final class FeaturedHandler {

    private final List<Element> documents;
    private final List<Element> publications;
    private final List<Element> issues;

    FeaturedHandler(final Path data) throws Exception {
        documents = load(data, "featured.xml", "document");
        publications = load(data, "featured.xml", "publication");
        issues = load(data, "issues.xml", "issue");
    }

    /** Answers the featured paths for the service; false for any other path. */
    boolean handle(final HttpExchange ex, final String path, final String method, final String service) throws IOException {
        if (!method.equals("GET") || !path.startsWith("v1/featured/")) {
            return false;
        }
        final String what = path.substring("v1/featured/".length());
        if (what.equals("content") || what.equals("publications")) {
            final List<Object> items = new ArrayList<>();
            for (final Element d : documents) {
                if (what.equals("content") && d.getAttribute("service").equals(service)) {
                    items.add(document(d));
                }
            }
            // A featured publication is listed only while the service carries an issue of it.
            for (final Element p : publications) {
                if (p.getAttribute("service").equals(service) && carries(service, p.getAttribute("cid"))) {
                    final Map<String, Object> item = new LinkedHashMap<>();
                    item.put("cid", p.getAttribute("cid"));
                    items.add(item);
                }
            }
            final Map<String, Object> result = new LinkedHashMap<>();
            result.put("items", items);
            json(ex, 200, result);
            return true;
        }
        if (what.startsWith("documents/")) {
            for (final Element d : documents) {
                if (d.getAttribute("service").equals(service) && d.getAttribute("id").equals(what.substring("documents/".length()))) {
                    json(ex, 200, document(d));
                    return true;
                }
            }
            json(ex, 404, error("No featured document " + what.substring("documents/".length())));
            return true;
        }
        return false;
    }

    private boolean carries(final String service, final String cid) {
        for (final Element issue : issues) {
            if (issue.getAttribute("service").equals(service) && issue.getAttribute("cid").equals(cid)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> document(final Element d) {
        final Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", Integer.parseInt(d.getAttribute("id")));
        item.put("key", d.getAttribute("key"));
        item.put("title", d.getAttribute("title"));
        return item;
    }
}

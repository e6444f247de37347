// InterestsHandler: the stand-in's interests search (GET /interests?q=&offset=&limit=): the
// interests of interests.xml whose title holds q (any case), from offset, at most limit of them.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Element;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.StandInServer.error;
import static standin.StandInServer.json;
import static standin.StandInServer.query;

final class InterestsHandler implements HttpHandler {

    private final List<Element> interests;

    InterestsHandler(final Path data) throws Exception {
        interests = StandInServer.load(data, "interests.xml", "interest");
    }

    @Override
    public void handle(final HttpExchange ex) throws IOException {
        try {
            if (!ex.getRequestMethod().equals("GET") || !ex.getRequestURI().getPath().replaceAll("/+$", "").equals("/interests")) {
                json(ex, 404, error("No such path"));
                return;
            }
            final Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            final String text = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            final int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
            final int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
            final List<Object> found = new ArrayList<>();
            int skipped = 0;
            for (final Element e : interests) {
                if (!e.getAttribute("title").toLowerCase(Locale.ROOT).contains(text)) continue;
                if (skipped++ < offset) continue;
                if (found.size() == limit) break;
                final Map<String, Object> interest = new LinkedHashMap<>();
                interest.put("id", e.getAttribute("id"));
                interest.put("title", e.getAttribute("title"));
                found.add(interest);
            }
            json(ex, 200, found);
        } finally {
            ex.close();
        }
    }
}

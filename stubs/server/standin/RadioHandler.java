// RadioHandler: the stand-in's answer to the radio's REST path v1/issues/articles (an issue's articles with the texts to read).
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.json;
import static standin.StandInServer.load;
import static standin.StandInServer.reply;

/**
 * GET v1/issues/articles?cid=..&amp;date=yyyyMMdd lists the articles of articles.xml of that
 * publication dated that day (UTC), in article order, each with the text of radio-texts.xml.
 */
final class RadioHandler {

    private final List<Element> articles;
    private final List<Element> publications;
    private final Map<String, String> texts = new HashMap<>();

    RadioHandler(final Path data) throws Exception {
        articles = load(data, "articles.xml", "article");
        publications = load(data, "publications.xml", "publication");
        for (final Element text : load(data, "radio-texts.xml", "text")) {
            texts.put(text.getAttribute("article"), text.getTextContent().trim());
        }
    }

    boolean handles(final String path, final String method) {
        return path.equals("v1/issues/articles") && method.equals("GET");
    }

    void answer(final HttpExchange ex, final Map<String, String> query) throws IOException {
        final String cid = query.get("cid");
        final String date = query.get("date");
        if (cid == null || date == null || !date.matches("\\d{8}")) {
            reply(ex, 400, "{\"error\":\"cid and date (yyyyMMdd) are required\"}");
            return;
        }
        String title = null;
        for (final Element p : publications) {
            if (cid.equals(p.getAttribute("cid"))) {
                title = p.getAttribute("title");
            }
        }
        if (title == null) {
            reply(ex, 404, "{\"error\":\"Unknown publication: " + json(cid) + "\"}");
            return;
        }
        final String day = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        final StringBuilder items = new StringBuilder();
        for (final Element a : articles) {
            if (cid.equals(a.getAttribute("cid")) && a.getAttribute("date").startsWith(day)) {
                items.append(items.length() == 0 ? "" : ",")
                        .append("{\"ArticleId\":\"").append(json(a.getAttribute("id")))
                        .append("\",\"CID\":\"").append(json(cid))
                        .append("\",\"PublicationName\":\"").append(json(title))
                        .append("\",\"Title\":\"").append(json(a.getAttribute("title")))
                        .append("\",\"Section\":\"").append(json(a.getAttribute("section")))
                        .append("\",\"Date\":\"").append(json(a.getAttribute("date")))
                        .append("\",\"Text\":").append(texts.containsKey(a.getAttribute("id")) ? "\"" + json(texts.get(a.getAttribute("id"))) + "\"" : "null")
                        .append('}');
            }
        }
        if (items.length() == 0) {
            reply(ex, 404, "{\"error\":\"No issue of " + json(cid) + " on " + date + "\"}");
            return;
        }
        reply(ex, 200, "{\"items\":[" + items + "]}");
    }
}

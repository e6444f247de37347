// ReaderHandler: the stand-in's answers for the article reader (an article's full text, a publication's profile, follow / unfollow).
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * GET v1/articles/{id}: the article of articles.xml with its text from reader.xml.
 * GET v1/publications/{cid}/profile: the publication's followers and whether the caller's device follows it.
 * POST v1/publications/{cid}/follow | unfollow: changes that (kept per device for this run) and answers the new state.
 */
final class ReaderHandler {

    private static final Pattern ARTICLE = Pattern.compile("v1/articles/([^/]+)");
    private static final Pattern PUBLICATION = Pattern.compile("v1/publications/([^/]+)/(profile|follow|unfollow)");

    private final List<Element> articles;
    private final List<Element> texts;
    private final List<Element> profiles;
    private final List<Element> publications;
    /** Per device (activation number, "" for none): the cids it follows. */
    private final Map<String, Set<String>> follows = new HashMap<>();

    ReaderHandler(final Path data) throws Exception {
        articles = load(data, "articles.xml", "article");
        texts = load(data, "reader.xml", "article");
        profiles = load(data, "reader.xml", "profile");
        publications = load(data, "publications.xml", "publication");
    }

    boolean handles(final String path, final String method) {
        return (ARTICLE.matcher(path).matches() && method.equals("GET"))
                || (PUBLICATION.matcher(path).matches() && method.equals(path.endsWith("/profile") ? "GET" : "POST"));
    }

    void answer(final HttpExchange ex, final String path, final String device) throws IOException {
        final Matcher article = ARTICLE.matcher(path);
        if (article.matches()) {
            article(ex, article.group(1));
            return;
        }
        final Matcher publication = PUBLICATION.matcher(path);
        publication.matches();
        final String cid = publication.group(1);
        final Element profile = find(profiles, "cid", cid);
        final Element pub = find(publications, "cid", cid);
        if (profile == null || pub == null) {
            reply(ex, 404, "{\"error\":\"Unknown publication: " + escape(cid) + "\"}");
            return;
        }
        final Set<String> followed = follows.computeIfAbsent(device == null ? "" : device, k -> new HashSet<>());
        if (publication.group(2).equals("follow")) {
            followed.add(cid);
        } else if (publication.group(2).equals("unfollow")) {
            followed.remove(cid);
        }
        int count = Integer.parseInt(profile.getAttribute("followers"));
        for (final Set<String> set : follows.values()) {
            count += set.contains(cid) ? 1 : 0;
        }
        final boolean following = followed.contains(cid);
        if (publication.group(2).equals("profile")) {
            reply(ex, 200, "{\"SocialInfo\":{\"Id\":\"" + escape(cid) + "\",\"Name\":\"" + escape(pub.getAttribute("title"))
                    + "\",\"Followers\":" + count + "},\"UserFollowers\":{\"IsFollowing\":" + following + "}}");
        } else {
            reply(ex, 200, "{\"IsFollowing\":" + following + ",\"Followers\":" + count + "}");
        }
    }

    private void article(final HttpExchange ex, final String id) throws IOException {
        final Element a = find(articles, "id", id);
        final Element text = find(texts, "id", id);
        if (a == null || text == null) {
            reply(ex, 404, "{\"error\":\"Unknown article: " + escape(id) + "\"}");
            return;
        }
        final StringBuilder items = new StringBuilder();
        final NodeList ps = text.getElementsByTagName("p");
        int words = 0;
        for (int i = 0; i < ps.getLength(); i++) {
            final Element p = (Element) ps.item(i);
            final String body = p.getTextContent().trim();
            words += body.split("\\s+").length;
            items.append(i == 0 ? "" : ",").append("{\"Id\":").append(i + 1)
                    .append(p.hasAttribute("title") ? ",\"Title\":\"" + escape(p.getAttribute("title")) + "\"" : "")
                    .append(p.hasAttribute("image") ? ",\"ImageId\":\"" + escape(p.getAttribute("image")) + "\"" : "")
                    .append(",\"Text\":\"").append(escape(body)).append("\"}");
        }
        reply(ex, 200, "{\"Id\":\"" + escape(id) + "\",\"CID\":\"" + escape(a.getAttribute("cid"))
                + "\",\"Title\":\"" + escape(a.getAttribute("title"))
                + "\",\"Subtitle\":\"" + escape(text.getAttribute("subtitle"))
                + "\",\"Byline\":\"" + escape(text.getAttribute("byline"))
                + "\",\"Section\":\"" + escape(a.getAttribute("section"))
                + "\",\"Language\":\"" + escape(text.getAttribute("language"))
                + "\",\"ShareUrl\":\"" + escape(text.getAttribute("share-url"))
                + "\",\"PublishDate\":\"" + escape(a.getAttribute("date"))
                + "\",\"Page\":" + Integer.parseInt(text.getAttribute("page"))
                + ",\"WordCount\":" + words
                + ",\"Items\":[" + items + "]}");
    }

    private static Element find(final List<Element> list, final String attr, final String value) {
        for (final Element e : list) {
            if (e.getAttribute(attr).equals(value)) {
                return e;
            }
        }
        return null;
    }

    private static List<Element> load(final Path data, final String file, final String tag) throws Exception {
        final NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data.resolve(file).toFile()).getElementsByTagName(tag);
        final List<Element> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    private static String escape(final String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void reply(final HttpExchange ex, final int code, final String json) throws IOException {
        final byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

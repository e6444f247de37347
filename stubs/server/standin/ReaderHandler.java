// ReaderHandler: the stand-in's answers for the article reader (an article's full text, a publication's profile, follow / unfollow, the device's collections).
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.StandInServer.find;
import static standin.StandInServer.json;
import static standin.StandInServer.load;
import static standin.StandInServer.reply;

/**
 * GET v1/articles/{id}: the article of articles.xml with its text from reader.xml, and as its similar
 *   articles the others of its publication in articles.xml.
 * GET v1/publications/{cid}/profile: the publication's followers and whether the caller's device follows it.
 * POST v1/publications/{cid}/follow | unfollow: changes that (kept per device for this run) and answers the new state.
 * GET collections/: the caller's device's collections of reader.xml, {"collections":[{id,name}]}.
 * GET v1/articles/{id}/collections/: those of them that hold the article, {"collections":[{id,saved}]}.
 * POST v1/articles/{id}/collections/{collection}/remove: takes the article out of the caller's collection (for this run).
 * GET v1/issues/{cid-yyyyMMdd}/pages/{n}: the page as the issue's download holds it, computed from the
 *   articles of that publication and day on page n: {"Pdf": a one-page file (MediaBox, a "(line) Tj" per
 *   title and paragraph), "Words": base64 of the words archive with that page's words.xml (each word's
 *   box where the line puts it: 20 + 6 units a character across, 16 a line down)}.
 * GET v1/services/profile: what the caller's device's service grants its user ({"TranslationAccess"}, services.xml).
 * GET v1/articles/{id}/translations: the languages reader.xml holds the article's translation in;
 * GET v1/articles/{id}/translation?language=: the article with that translation's title and text.
 */
final class ReaderHandler {

    private static final Pattern ARTICLE = Pattern.compile("v1/articles/([^/]+)");
    private static final Pattern ARTICLE_COLLECTIONS = Pattern.compile("v1/articles/([^/]+)/collections");
    private static final Pattern PAGE = Pattern.compile("v1/issues/([^/]+)-(\\d{4})(\\d{2})(\\d{2})/pages/(\\d+)");
    private static final Pattern REMOVE = Pattern.compile("v1/articles/([^/]+)/collections/([^/]+)/remove");
    private static final Pattern TRANSLATION = Pattern.compile("v1/articles/([^/]+)/(translation|translations)");
    private static final Pattern PUBLICATION = Pattern.compile("v1/publications/([^/]+)/(profile|follow|unfollow)");

    private final List<Element> articles;
    private final List<Element> texts;
    private final List<Element> profiles;
    private final List<Element> publications;
    private final List<Element> collections;
    private final List<Element> translations;
    private final List<Element> devices;
    private final List<Element> users;
    private final List<Element> services;
    /** Per device (activation number, "" for none): the cids it follows. */
    private final Map<String, Set<String>> follows = new HashMap<>();

    ReaderHandler(final Path data, final List<Element> users, final List<Element> devices) throws Exception {
        articles = load(data, "articles.xml", "article");
        texts = load(data, "reader.xml", "article");
        profiles = load(data, "reader.xml", "profile");
        publications = load(data, "publications.xml", "publication");
        collections = load(data, "reader.xml", "collection");
        translations = load(data, "reader.xml", "translation");
        this.devices = devices;
        this.users = users;
        services = load(data, "services.xml", "service");
    }

    boolean handles(final String path, final String method) {
        return ((ARTICLE.matcher(path).matches() || ARTICLE_COLLECTIONS.matcher(path).matches() || TRANSLATION.matcher(path).matches() || path.equals("collections") || path.equals("v1/services/profile")) && method.equals("GET"))
                || (REMOVE.matcher(path).matches() && method.equals("POST"))
                || (PAGE.matcher(path).matches() && method.equals("GET"))
                || (PUBLICATION.matcher(path).matches() && method.equals(path.endsWith("/profile") ? "GET" : "POST"));
    }

    void answer(final HttpExchange ex, final String path, final String device) throws IOException {
        final Matcher page = PAGE.matcher(path);
        if (page.matches()) {
            page(ex, page);
            return;
        }
        final Matcher remove = REMOVE.matcher(path);
        if (remove.matches()) {
            final Element c = find(collections, "id", remove.group(2));
            final Element item = c == null || !c.getAttribute("device").equals(device) ? null : find(children(c), "article", remove.group(1));
            if (item == null) {
                reply(ex, 404, "{\"error\":\"Not in the collection\"}");
                return;
            }
            synchronized (this) {
                c.removeChild(item);
            }
            reply(ex, 200, "{\"removed\":true}");
            return;
        }
        final Matcher holding = ARTICLE_COLLECTIONS.matcher(path);
        if (holding.matches() || path.equals("collections")) {
            final StringBuilder list = new StringBuilder();
            for (final Element c : collections) {
                if (!c.getAttribute("device").equals(device) || (holding.matches() && find(children(c), "article", holding.group(1)) == null)) {
                    continue;
                }
                list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(json(c.getAttribute("id"))).append('"')
                        .append(holding.matches() ? ",\"saved\":\"" + json(find(children(c), "article", holding.group(1)).getAttribute("saved")) + "\""
                                : ",\"name\":\"" + json(c.getAttribute("name")) + "\"").append('}');
            }
            reply(ex, 200, "{\"collections\":[" + list + "]}");
            return;
        }
        if (path.equals("v1/services/profile")) {
            final Element d = find(devices, "activation-number", device);
            if (d == null) {
                reply(ex, 401, "{\"error\":\"Not signed in\"}");
                return;
            }
            final Element service = find(services, "name", find(users, "id", d.getAttribute("user")).getAttribute("service"));
            reply(ex, 200, "{\"TranslationAccess\":" + "1".equals(service.getAttribute("translation-access")) + "}");
            return;
        }
        final Matcher translation = TRANSLATION.matcher(path);
        if (translation.matches()) {
            final String language = StandInServer.query(ex.getRequestURI().getRawQuery()).get("language");
            final StringBuilder languages = new StringBuilder();
            Element text = null;
            for (final Element t : translations) {
                if (t.getAttribute("article").equals(translation.group(1))) {
                    languages.append(languages.length() == 0 ? "" : ",").append('"').append(json(t.getAttribute("language"))).append('"');
                    text = t.getAttribute("language").equals(language) ? t : text;
                }
            }
            if (translation.group(2).equals("translations")) {
                reply(ex, 200, "[" + languages + "]");
            } else if (text == null) {
                reply(ex, 404, "{\"error\":\"No translation into " + json(language) + "\"}");
            } else {
                article(ex, translation.group(1), text);
            }
            return;
        }
        final Matcher article = ARTICLE.matcher(path);
        if (article.matches()) {
            article(ex, article.group(1), find(texts, "id", article.group(1)));
            return;
        }
        final Matcher publication = PUBLICATION.matcher(path);
        publication.matches();
        final String cid = publication.group(1);
        final Element profile = find(profiles, "cid", cid);
        final Element pub = find(publications, "cid", cid);
        if (profile == null || pub == null) {
            reply(ex, 404, "{\"error\":\"Unknown publication: " + json(cid) + "\"}");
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
            reply(ex, 200, "{\"SocialInfo\":{\"Id\":\"" + json(cid) + "\",\"Name\":\"" + json(pub.getAttribute("title"))
                    + "\",\"Followers\":" + count + "},\"UserFollowers\":{\"IsFollowing\":" + following + "}}");
        } else {
            reply(ex, 200, "{\"IsFollowing\":" + following + ",\"Followers\":" + count + "}");
        }
    }

    private void article(final HttpExchange ex, final String id, final Element text) throws IOException {
        final Element a = find(articles, "id", id);
        if (a == null || text == null) {
            reply(ex, 404, "{\"error\":\"Unknown article: " + json(id) + "\"}");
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
                    .append(p.hasAttribute("title") ? ",\"Title\":\"" + json(p.getAttribute("title")) + "\"" : "")
                    .append(p.hasAttribute("image") ? ",\"ImageId\":\"" + json(p.getAttribute("image")) + "\"" : "")
                    .append(",\"Text\":\"").append(json(body)).append("\"}");
        }
        final StringBuilder tags = new StringBuilder();
        for (final String tag : text.getAttribute("tags").split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.append(tags.length() == 0 ? "" : ",").append('"').append(json(tag.trim())).append('"');
            }
        }
        reply(ex, 200, "{\"Id\":\"" + json(id) + "\",\"CID\":\"" + json(a.getAttribute("cid"))
                + "\",\"Title\":\"" + json(text.hasAttribute("title") ? text.getAttribute("title") : a.getAttribute("title"))
                + "\",\"Subtitle\":\"" + json(text.getAttribute("subtitle"))
                + "\",\"Byline\":\"" + json(text.getAttribute("byline"))
                + "\",\"Section\":\"" + json(a.getAttribute("section"))
                + "\",\"Language\":\"" + json(text.getAttribute("language"))
                + "\",\"ShareUrl\":\"" + json(text.getAttribute("share-url"))
                + "\",\"PublishDate\":\"" + json(a.getAttribute("date"))
                + "\",\"Page\":" + Integer.parseInt(text.getAttribute("page"))
                + ",\"WordCount\":" + words
                + ",\"Tags\":[" + tags + "]"
                + ",\"SimilarArticles\":[" + similar(a) + "]"
                + ",\"Items\":[" + items + "]}");
    }

    private void page(final HttpExchange ex, final Matcher page) throws IOException {
        final String day = page.group(2) + "-" + page.group(3) + "-" + page.group(4);
        final List<String> lines = IssueFilesHandler.lines(articles, texts, page.group(1), day, page.group(5));
        if (lines.isEmpty()) {
            reply(ex, 404, "{\"error\":\"No such page\"}");
            return;
        }
        final java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry(page.group(1) + "-" + page.group(2) + page.group(3) + page.group(4) + "_p" + page.group(5) + ".words.xml"));
            out.write(IssueFilesHandler.words(lines).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        reply(ex, 200, "{\"Pdf\":\"" + json(IssueFilesHandler.pdf(lines)).replace("\n", "\\n") + "\",\"Words\":\"" + java.util.Base64.getEncoder().encodeToString(zip.toByteArray()) + "\"}");
    }

    private String similar(final Element article) {
        final StringBuilder list = new StringBuilder();
        for (final Element other : articles) {
            if (other != article && other.getAttribute("cid").equals(article.getAttribute("cid"))) {
                list.append(list.length() == 0 ? "" : ",").append("{\"Id\":\"").append(json(other.getAttribute("id")))
                        .append("\",\"CID\":\"").append(json(other.getAttribute("cid")))
                        .append("\",\"Title\":\"").append(json(other.getAttribute("title"))).append("\"}");
            }
        }
        return list.toString();
    }

    private static List<Element> children(final Element collection) {
        final List<Element> items = new java.util.ArrayList<>();
        final NodeList nodes = collection.getElementsByTagName("item");
        for (int i = 0; i < nodes.getLength(); i++) {
            items.add((Element) nodes.item(i));
        }
        return items;
    }
}

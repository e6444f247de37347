// FeedsHandler: the stand-in's feed data. It gives each home-feed page (GET v1/homefeed/items) what the
// app's feed reads: per item its type (1, an article), id, article data and home-feed section, and the
// page's meta first/last tokens; it answers category pages (v1/categories/{id}/feed/items), an
// article's similar stories (articles/{id}/similars: the other articles of its category) and a user's
// collection (v1/collections/{id}/items, the articles feeds.xml saved for the user, by last token)
// an article search (search/articles: the articles whose title or summary holds the text) and
// issue articles asked in a language (v1/articles?ids=&lang=, each marked with that language);
// and a monitor's articles (TopNewsFeed/GetMonitorArticles: those holding its words, after the token);
// computed from the page's articles, articles.xml and feeds.xml; an article's Images ({Id, Width, Height}) are
// the images.xml pictures marked with its id.
package standin;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class FeedsHandler {

    private final List<Element> sections = new ArrayList<>();
    private final List<Element> summaries = new ArrayList<>();
    private final List<Element> saved = new ArrayList<>();
    private final List<Element> monitors = new ArrayList<>();
    private final List<Element> images = new ArrayList<>();

    FeedsHandler(final Path data) throws Exception {
        images.addAll(StandInServer.load(data, "images.xml", "image"));
        final NodeList s = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(data.resolve("feeds.xml").toFile()).getDocumentElement().getChildNodes();
        for (int i = 0; i < s.getLength(); i++) {
            if (s.item(i) instanceof Element) {
                final Element e = (Element) s.item(i);
                (e.getTagName().equals("section") ? sections : e.getTagName().equals("saved") ? saved
                        : e.getTagName().equals("monitor") ? monitors : summaries).add(e);
            }
        }
    }

    /** Adds the feed fields to a home-feed page answer whose items are the given articles, in order. */
    @SuppressWarnings("unchecked")
    void homeFeedPage(final Map<String, Object> result, final List<Element> page) {
        final List<Object> items = (List<Object>) result.get("items");
        for (int i = 0; i < page.size(); i++) {
            final Map<String, Object> item = (Map<String, Object>) items.get(i);
            final Element article = page.get(i);
            item.put("type", 1);
            item.put("id", article.getAttribute("id"));
            item.put("data", article(article, (String) item.get("PublicationName")));
            item.put("section", section(article.getAttribute("section")));
        }
        final Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("firstToken", page.isEmpty() ? null : page.get(0).getAttribute("id"));
        meta.put("lastToken", page.isEmpty() ? null : page.get(page.size() - 1).getAttribute("id"));
        result.put("meta", meta);
    }

    private Map<String, Object> article(final Element a, final String publicationName) {
        final Map<String, Object> data = new LinkedHashMap<>();
        data.put("Id", a.getAttribute("id"));
        data.put("CID", a.getAttribute("cid"));
        data.put("Title", a.getAttribute("title"));
        for (final Element s : summaries) {
            if (s.getAttribute("article").equals(a.getAttribute("id"))) {
                data.put("Summary", s.getTextContent());
            }
        }
        data.put("PublicationName", publicationName);
        data.put("Date", a.getAttribute("date"));
        data.put("Section", a.getAttribute("section"));
        final List<Object> pictures = new ArrayList<>();
        for (final Element i : images) {
            if (i.getAttribute("article").equals(a.getAttribute("id"))) {
                final Map<String, Object> picture = new LinkedHashMap<>();
                picture.put("Id", i.getAttribute("id"));
                picture.put("Width", Integer.parseInt(i.getAttribute("width")));
                picture.put("Height", Integer.parseInt(i.getAttribute("height")));
                pictures.add(picture);
            }
        }
        data.put("Images", pictures);
        return data;
    }

    private Map<String, Object> section(final String name) {
        for (final Element s : sections) {
            if (s.getAttribute("name").equals(name)) {
                final Map<String, Object> section = new LinkedHashMap<>();
                section.put("id", Integer.parseInt(s.getAttribute("id")));
                section.put("type", Integer.parseInt(s.getAttribute("type")));
                section.put("title", s.getAttribute("title"));
                return section;
            }
        }
        return null;
    }

    /**
     * The category id of a category-feed path (v1/categories/{id}/feed/items), with "/{locale}"
     * after it for v1/categories/{id}/locales/{locale}/feed/items; else null.
     */
    static String categoryOf(final String path) {
        final java.util.regex.Matcher m = java.util.regex.Pattern.compile("v1/categories/([^/]+)(?:/locales/([^/]+))?/feed/items").matcher(path);
        return !m.matches() ? null : m.group(2) == null ? m.group(1) : m.group(1) + "/" + m.group(2);
    }

    /** Whether the article's publication is of the locale ("en" or "en-GB": language, then country). */
    private static boolean inLocale(final Element article, final String locale, final List<Element> publications) {
        final Element publication = StandInServer.find(publications, "cid", article.getAttribute("cid"));
        final String[] parts = locale.split("-");
        return publication != null && publication.getAttribute("language").equalsIgnoreCase(parts[0])
                && (parts.length < 2 || publication.getAttribute("country").equalsIgnoreCase(parts[1]));
    }

    /**
     * A category feed's page: the articles (in the home feed's order) whose section belongs to the
     * category (the section id of feeds.xml) and, given a locale, whose publication is of it, from
     * offset, at most limit; each item as in the home feed.
     */
    Map<String, Object> categoryPage(final String categoryAndLocale, final Map<String, String> query,
                                     final List<Element> articles, final List<Element> publications) {
        final String category = categoryAndLocale.split("/")[0];
        final String locale = categoryAndLocale.contains("/") ? categoryAndLocale.split("/")[1] : null;
        final int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        final int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        final List<Element> matching = new ArrayList<>();
        for (final Element a : articles) {
            final Map<String, Object> section = section(a.getAttribute("section"));
            if (section != null && String.valueOf(section.get("id")).equals(category) && (locale == null || inLocale(a, locale, publications))) {
                matching.add(a);
            }
        }
        final List<Object> items = new ArrayList<>();
        for (int i = offset; i < Math.min(offset + limit, matching.size()); i++) {
            final Map<String, Object> item = item(matching.get(i), publications);
            items.add(item);
        }
        final Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", items);
        return result;
    }

    /**
     * An article search's page ({"items": [{Id, RegionId, CID, Title, Section, Date}], the next
     * page's offset as "continuationToken", the text's words as "queryTokens"): the articles whose
     * title or summary holds q (any case), by relevance (matches in the title first) or by date
     * (newest first, orderBy=date), from offset, at most limit.
     */
    Map<String, Object> searchPage(final Map<String, String> query, final List<Element> articles) {
        final String q = query.getOrDefault("q", "").toLowerCase(java.util.Locale.ROOT);
        final int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        final int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        final List<Element> inTitle = new ArrayList<>();
        final List<Element> inSummary = new ArrayList<>();
        for (final Element a : articles) {
            String summary = "";
            for (final Element s : summaries) {
                if (s.getAttribute("article").equals(a.getAttribute("id"))) summary = s.getTextContent();
            }
            if (q.isEmpty()) continue;
            if (a.getAttribute("title").toLowerCase(java.util.Locale.ROOT).contains(q)) inTitle.add(a);
            else if (summary.toLowerCase(java.util.Locale.ROOT).contains(q)) inSummary.add(a);
        }
        final List<Element> found = new ArrayList<>(inTitle);
        found.addAll(inSummary);
        if ("date".equalsIgnoreCase(query.get("orderBy"))) {
            found.sort((a, b) -> b.getAttribute("date").compareTo(a.getAttribute("date")));
        }
        final List<Object> items = new ArrayList<>();
        for (int i = offset; i < Math.min(offset + limit, found.size()); i++) {
            final Element a = found.get(i);
            final Map<String, Object> item = new LinkedHashMap<>();
            item.put("Id", a.getAttribute("id"));
            item.put("RegionId", a.getAttribute("id"));
            item.put("CID", a.getAttribute("cid"));
            item.put("Title", a.getAttribute("title"));
            item.put("Section", a.getAttribute("section"));
            item.put("Date", a.getAttribute("date"));
            items.add(item);
        }
        final Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", items);
        result.put("continuationToken", Math.min(offset + limit, found.size()));
        result.put("queryTokens", java.util.Arrays.asList(q.trim().split("\\W+")));
        return result;
    }

    /** The articles of ids (comma-separated, in that order) as asked in lang: their data with Language. */
    List<Object> articlesIn(final Map<String, String> query, final List<Element> articles) {
        final List<Object> found = new ArrayList<>();
        for (final String id : query.getOrDefault("ids", "").split(",")) {
            for (final Element a : articles) {
                if (a.getAttribute("id").equals(id)) {
                    final Map<String, Object> data = article(a, null);
                    data.put("Language", query.get("lang"));
                    found.add(data);
                }
            }
        }
        return found;
    }

    /** The article id of a similar-stories path (articles/{id}/similars), else null. */
    static String similarsOf(final String path) {
        final java.util.regex.Matcher m = java.util.regex.Pattern.compile("articles/([^/]+)/similars").matcher(path);
        return m.matches() ? m.group(1) : null;
    }

    /**
     * An article's similar stories ({"Items": [...]}, each item as in the home feed): the other
     * articles of its category (the section id of feeds.xml), from offset, at most limit; null for
     * an unknown article.
     */
    Map<String, Object> similarsPage(final String id, final Map<String, String> query,
                                     final List<Element> articles, final List<Element> publications) {
        for (final Element a : articles) {
            if (a.getAttribute("id").equals(id)) {
                final Map<String, Object> section = section(a.getAttribute("section"));
                final List<Element> others = new ArrayList<>(articles);
                others.remove(a);
                final Map<String, Object> page = categoryPage(String.valueOf(section == null ? null : section.get("id")),
                        query, others, publications);
                final Map<String, Object> result = new LinkedHashMap<>();
                result.put("Items", page.get("items"));
                return result;
            }
        }
        return null;
    }

    /** The collection id of a collection-items path (v1/collections/{id}/items), else null. */
    static String collectionOf(final String path) {
        final java.util.regex.Matcher m = java.util.regex.Pattern.compile("v1/collections/([^/]+)/items").matcher(path);
        return m.matches() ? m.group(1) : null;
    }

    /**
     * A page of a user's collection ({"Items": [...], "Meta": {"LastToken"}}, each item as in the
     * home feed): the articles feeds.xml has saved in it for the user, in order, after the article
     * whose id is the token, at most limit.
     */
    Map<String, Object> collectionPage(final String collection, final String user, final Map<String, String> query,
                                       final List<Element> articles, final List<Element> publications) {
        final List<Element> kept = new ArrayList<>();
        for (final Element s : saved) {
            if (s.getAttribute("collection").equals(collection) && s.getAttribute("user").equals(user)) {
                for (final Element a : articles) {
                    if (a.getAttribute("id").equals(s.getAttribute("article"))) {
                        kept.add(a);
                    }
                }
            }
        }
        final String token = query.get("token");
        int from = 0;
        for (int i = 0; token != null && i < kept.size(); i++) {
            if (kept.get(i).getAttribute("id").equals(token)) {
                from = i + 1;
            }
        }
        final int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        final List<Element> page = kept.subList(from, Math.min(from + limit, kept.size()));
        final Map<String, Object> result = new LinkedHashMap<>();
        final List<Object> items = new ArrayList<>();
        for (final Element a : page) {
            items.add(item(a, publications));
        }
        result.put("Items", items);
        final Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("LastToken", page.isEmpty() ? token : page.get(page.size() - 1).getAttribute("id"));
        result.put("Meta", meta);
        return result;
    }

    /**
     * A page of a monitor's articles ({"Articles": [...], "Token"}, each item as in the home feed):
     * the articles (in the home feed's order, newest first) whose title or summary holds one of the monitor's words
     * (any case), after the article whose id is the token, at most pageSize; the token of a page is
     * its last article's id. An unknown monitor has no articles.
     */
    Map<String, Object> monitorPage(final Map<String, String> query, final List<Element> articles,
                                    final List<Element> publications) {
        final List<Element> matching = new ArrayList<>();
        for (final Element m : monitors) {
            if (!m.getAttribute("id").equals(query.get("monitor"))) continue;
            for (final Element a : articles) {
                String text = a.getAttribute("title");
                for (final Element s : summaries) {
                    if (s.getAttribute("article").equals(a.getAttribute("id"))) text += " " + s.getTextContent();
                }
                for (final String word : m.getAttribute("words").split(" ")) {
                    if (text.toLowerCase(java.util.Locale.ROOT).contains(word.toLowerCase(java.util.Locale.ROOT))) {
                        matching.add(a);
                        break;
                    }
                }
            }
        }
        int from = 0;
        for (int i = 0; i < matching.size(); i++) {
            if (matching.get(i).getAttribute("id").equals(query.get("token"))) from = i + 1;
        }
        final List<Element> page = matching.subList(from, Math.min(from + Integer.parseInt(query.getOrDefault("pageSize", "20")), matching.size()));
        final List<Object> items = new ArrayList<>();
        for (final Element a : page) {
            items.add(item(a, publications));
        }
        final Map<String, Object> result = new LinkedHashMap<>();
        result.put("Articles", items);
        result.put("Token", page.isEmpty() ? query.get("token") : page.get(page.size() - 1).getAttribute("id"));
        return result;
    }

    /** One feed item of an article: type 1, its id and data. */
    private Map<String, Object> item(final Element a, final List<Element> publications) {
        String publicationName = null;
        for (final Element p : publications) {
            if (p.getAttribute("cid").equals(a.getAttribute("cid"))) {
                publicationName = p.getAttribute("title");
            }
        }
        final Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", 1);
        item.put("id", a.getAttribute("id"));
        item.put("data", article(a, publicationName));
        return item;
    }
}

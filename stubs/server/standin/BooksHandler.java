// BooksHandler: the stand-in's books back end under /books/v1/: catalogue pages by tag, books by id,
// products per book; licences, checkout and renewal are always refused (it grants none by itself).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import static standin.StandInServer.error;
import static standin.StandInServer.json;
import static standin.StandInServer.query;

/**
 * Loads books.xml once in the constructor and afterwards only reads its three lists; every answer
 * is JSON, and handle closes the exchange after each request.
 */
final class BooksHandler implements HttpHandler {

    private final List<Element> books = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    private final List<Element> products = new ArrayList<>();

    BooksHandler(final Path data) throws Exception {
        final org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(data.resolve("books.xml").toFile());
        // getElementsByTagName("*") returns every element under the root at any depth in document
        // order, so book, tag and product elements are found however they are nested and keep
        // their file order.
        final NodeList nodes = doc.getDocumentElement().getElementsByTagName("*");
        for (int i = 0; i < nodes.getLength(); i++) {
            final Element e = (Element) nodes.item(i);
            switch (e.getTagName()) {
                case "book": books.add(e); break;
                // Only tag names are kept; page checks the asked tags against them.
                case "tag": tags.add(e.getAttribute("name")); break;
                case "product": products.add(e); break;
                default: break;
            }
        }
    }

    @Override
    public void handle(final HttpExchange ex) throws IOException {
        try {
            // Leading and trailing slashes are stripped first, so /books/v1/books/ splits into
            // books, v1 and books, and parts[2] names the resource.
            final String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            final Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            final String method = ex.getRequestMethod();
            final String[] parts = path.split("/");
            // books/v1 alone, or any path outside books/v1/, gets 404.
            if (!path.startsWith("books/v1/") || parts.length < 3) {
                json(ex, 404, error("No such path"));
            } else if (parts[2].equals("books") && parts.length == 3 && method.equals("GET")) {
                page(ex, query);
            } else if (parts[2].equals("books") && parts.length == 4 && parts[3].equals("byids") && method.equals("GET")) {
                final List<Object> list = new ArrayList<>();
                for (final String id : query.getOrDefault("ids", "").split(",")) {
                    final Element book = book(id);
                    if (book != null) {
                        list.add(bookJson(book));
                    }
                }
                json(ex, 200, list);
            } else if (parts[2].equals("books") && parts.length == 4 && method.equals("GET")) {
                final Element book = book(parts[3]);
                json(ex, book == null ? 404 : 200, book == null ? error("No such book") : bookJson(book));
            } else if (parts[2].equals("books") && parts.length == 5 && parts[4].equals("renew") && method.equals("POST")) {
                // Renewal only tells unknown books (404) from known ones (403); nothing is
                // renewed.
                json(ex, book(parts[3]) == null ? 404 : 403, error("Licence renewal refused"));
            } else if (parts[2].equals("licenses") && parts.length == 3 && method.equals("GET")) {
                // The user's effective licences: the stand-in grants none.
                json(ex, 200, new ArrayList<>());
            } else if (parts[2].equals("licenses") && parts.length == 5 && parts[3].equals("book") && method.equals("GET")) {
                if (book(parts[4]) == null) {
                    json(ex, 404, error("No such book"));
                    return;
                }
                final Map<String, Object> status = new LinkedHashMap<>();
                status.put("bookId", parts[4]);
                // hasAccess is false for every known book, in line with the empty licence list.
                status.put("hasAccess", false);
                json(ex, 200, status);
            } else if (parts[2].equals("licenses") && parts.length == 4 && method.equals("POST")) {
                // The id is matched against both the content and the preview of every book; known
                // content is refused with 403, unknown with 404.
                json(ex, content(parts[3]) ? 403 : 404, error(content(parts[3]) ? "Licence refused" : "No such content"));
            } else if (parts[2].equals("products") && method.equals("GET")) {
                final List<Object> list = new ArrayList<>();
                for (final Element p : products) {
                    if (p.getAttribute("prn").equals(query.get("prn"))) {
                        final Map<String, Object> product = new LinkedHashMap<>();
                        product.put("id", p.getAttribute("id"));
                        product.put("title", p.getAttribute("title"));
                        list.add(product);
                    }
                }
                json(ex, 200, list);
            } else if (parts[2].equals("checkout") && method.equals("POST")) {
                json(ex, 402, error("Purchase refused"));
            } else if (parts[2].equals("library") && parts.length == 3 && method.equals("GET")) {
                // Only licensed books enter the library, and the stand-in grants no licence.
                json(ex, 200, new ArrayList<>());
            } else if (parts[2].equals("library") && parts.length == 5 && parts[4].equals("remove") && method.equals("POST")) {
                json(ex, 404, error("Not in the library"));
            } else {
                json(ex, 404, error("No such path"));
            }
        } catch (RuntimeException e) {
            // Any runtime failure inside the branches becomes a 500 carrying the exception's text.
            json(ex, 500, error(String.valueOf(e)));
        } finally {
            // The exchange is closed on every path, including the early return after a 404 and
            // after a failure.
            ex.close();
        }
    }

    /**
     * The books carrying every asked tag (and the prn, title words and languages when asked), from
     * the page token's offset, pageSize of them; while books remain, the next token is the next
     * page's own query (these narrowings with the following offset), so it alone asks for that page.
     */
    private void page(final HttpExchange ex, Map<String, String> query) throws IOException {
        // A token holding = is a whole query from an earlier nextPageToken and replaces the
        // request's query entirely, so its tags, filters and pageSize apply and its own pageToken
        // is the numeric offset.
        if (query.getOrDefault("pageToken", "").contains("=")) query = query(query.get("pageToken"));
        final List<String> wanted = list(query.get("tags"));
        for (final String tag : wanted) {
            // Every asked tag must be known; one unknown tag refuses the whole page with 400
            // before any filtering.
            if (!tags.contains(tag)) {
                json(ex, 400, error("Unknown tag " + tag));
                return;
            }
        }
        final List<String> languages = list(query.get("languages"));
        final String prn = query.get("prn");
        final String text = query.get("query");
        final List<Element> matches = new ArrayList<>();
        for (final Element book : books) {
            final List<String> bookTags = list(book.getAttribute("tags"));
            // A book must carry all asked tags (none asked lets every book through), match prn
            // when given, have one of the asked languages when any are asked, and contain the
            // query text in its title ignoring case.
            if (bookTags.containsAll(wanted)
                    && (prn == null || prn.equals(book.getAttribute("prn")))
                    && (languages.isEmpty() || languages.contains(book.getAttribute("language")))
                    && (text == null || book.getAttribute("title").toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT)))) {
                matches.add(book);
            }
        }
        final int offset;
        final int size;
        try {
            // A plain numeric token is the offset itself; without one the offset is 0, and the
            // page size defaults to 20.
            offset = Integer.parseInt(query.getOrDefault("pageToken", "0"));
            size = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        } catch (NumberFormatException e) {
            json(ex, 400, error("Bad page token or size"));
            return;
        }
        final List<Object> items = new ArrayList<>();
        // The end is capped at the number of matches, so an offset past the end gives an empty
        // page.
        for (int i = offset; i < Math.min(matches.size(), offset + size); i++) {
            items.add(bookJson(matches.get(i)));
        }
        final Map<String, Object> metadata = new LinkedHashMap<>();
        // total counts all matches, not only this page.
        metadata.put("total", matches.size());
        final Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", items);
        // The next token is the next offset followed by every other parameter, URL-encoded:
        // tags=a&pageSize=2 with five matches gives pageToken=2 with both parameters, then
        // pageToken=4, and then null because 6 is not below 5.
        final StringBuilder next = new StringBuilder("pageToken=" + (offset + size));
        for (final Map.Entry<String, String> e : query.entrySet()) {
            if (!e.getKey().equals("pageToken")) next.append('&').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        page.put("nextPageToken", offset + size < matches.size() ? next.toString() : null);
        page.put("metadata", metadata);
        json(ex, 200, page);
    }

    private Element book(final String id) {
        for (final Element book : books) {
            if (book.getAttribute("id").equals(id)) {
                return book;
            }
        }
        return null;
    }

    private boolean content(final String contentId) {
        for (final Element book : books) {
            // True when any book uses the id as its content or as its preview.
            if (book.getAttribute("content").equals(contentId) || book.getAttribute("preview").equals(contentId)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> bookJson(final Element book) {
        final Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", book.getAttribute("id"));
        map.put("prn", book.getAttribute("prn"));
        map.put("title", book.getAttribute("title"));
        // An empty or absent content or preview attribute becomes JSON null instead of an object
        // with an empty id.
        map.put("content", contentJson(book.getAttribute("content")));
        map.put("previewContent", contentJson(book.getAttribute("preview")));
        return map;
    }

    private static Map<String, Object> contentJson(final String id) {
        if (id.isEmpty()) {
            return null;
        }
        final Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        return map;
    }

    private static List<String> list(final String csv) {
        final List<String> list = new ArrayList<>();
        if (csv != null) {
            // Splits on commas, trims each piece and drops blank ones, so "a, ,b" gives a and b;
            // null gives an empty list.
            for (final String s : Arrays.asList(csv.split(","))) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }
}

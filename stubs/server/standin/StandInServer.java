// StandInServer: a small working stand-in for the app's back end (the real one can't be had), on
// the JDK's own HTTP server. It answers the REST paths and XML commands the app sends, computing
// each answer from the request and the data files in stubs/server/data.
//
// Start: javac -d target/standin stubs/server/standin/*.java && java -cp target/standin standin.StandInServer [port] [data dir]
// (defaults 8080 and stubs/server/data; binds to 127.0.0.1 only).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * REST: paths under "/" answer JSON; the device is named by "Authorization: Bearer
 * &lt;activation-number&gt;". XML: commands are POSTed to "/xml" as
 * {@code <request command="..." service="..." activation-number="...">params</request>} and answered
 * with {@code <response>...</response>}, or {@code <response><error code="N">text</error></response>}
 * when refused. It grants no subscription, purchase, trial or licence by itself.
 */
public final class StandInServer {

    private final HttpServer server;

    private final List<Element> services;
    private final List<Element> configStrings;
    private final List<Element> publications;
    private final List<Element> articles;
    private final List<Element> users;
    private final List<Element> devices;
    private final RadioHandler radio;
    private final IssuesHandler issues;
    public final BundlesHandler bundles;
    private final HubHandler hub;
    private final FeaturedHandler featured;
    private final FeedsHandler feeds;
    private final SearchHandler search;
    public final CatalogHandler catalog;
    private final AccountsHandler accounts;
    private final ReaderHandler reader;
    private final IssueFilesHandler issueFiles;

    /** Home-feed push tokens per activation number, set by PUT v1/homefeed/token. */
    private final Map<String, String> feedTokens = new ConcurrentHashMap<>();

    private StandInServer(final int port, final Path data) throws Exception {
        services = load(data, "services.xml", "service");
        configStrings = load(data, "config.xml", "string");
        publications = load(data, "publications.xml", "publication");
        articles = load(data, "articles.xml", "article");
        // newest first, the order of the home feed
        articles.sort(Comparator.comparing((Element e) -> e.getAttribute("date")).reversed());
        users = load(data, "users.xml", "user");
        devices = load(data, "devices.xml", "device");
        radio = new RadioHandler(data);
        issues = new IssuesHandler(data, users, devices);
        bundles = new BundlesHandler(data);
        hub = new HubHandler(data, users, devices);
        featured = new FeaturedHandler(data);
        feeds = new FeedsHandler(data);
        search = new SearchHandler(data);
        catalog = new CatalogHandler(data, users, devices);
        accounts = new AccountsHandler(services, users, devices, load(data, "external-accounts.xml", "system"), load(data, "external-accounts.xml", "account"), load(data, "profiles.xml", "behaviour-profile"), load(data, "profiles.xml", "offer"));
        reader = new ReaderHandler(data, users, devices);
        issueFiles = new IssueFilesHandler(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/images/", new ImagesHandler(data));
        server.createContext("/books/", new BooksHandler(data));
        server.createContext("/interests", new InterestsHandler(data));
    }

    /** Starts on the given loopback port (0 picks a free one). */
    public static StandInServer start(final int port, final Path data) throws Exception {
        final StandInServer stand = new StandInServer(port, data);
        stand.server.start();
        return stand;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(final String[] args) throws Exception {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        final StandInServer stand = start(port, data);
        System.out.println("Stand-in server on " + stand.baseUrl() + " (data: " + data.toAbsolutePath() + ")");
    }

    // ---- helpers the handlers share

    /** The elements of a tag in a data file. */
    static List<Element> load(final Path data, final String file, final String tag) throws Exception {
        return list(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data.resolve(file).toFile()), tag);
    }

    static List<Element> list(final Document doc, final String tag) {
        final NodeList nodes = doc.getElementsByTagName(tag);
        final List<Element> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    static Element find(final List<Element> list, final String attribute, final String value) {
        for (final Element e : list) {
            if (value != null && value.equals(e.getAttribute(attribute))) {
                return e;
            }
        }
        return null;
    }

    // ---- dispatch

    private void handle(final HttpExchange ex) throws IOException {
        try {
            final String path = ex.getRequestURI().getPath();
            final byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("/xml") || path.startsWith("/xml/")) {
                if (!"POST".equals(ex.getRequestMethod())) {
                    reply(ex, 405, "text/plain", "XML commands are POSTed");
                } else {
                    xml(ex, path, body);
                }
            } else {
                rest(ex, path.replaceAll("^/+|/+$", ""), body);
            }
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    static void reply(final HttpExchange ex, final int code, final String type, final String text) throws IOException {
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Replies with JSON text. */
    static void reply(final HttpExchange ex, final int code, final String json) throws IOException {
        reply(ex, code, "application/json", json);
    }

    // ---- REST

    private void rest(final HttpExchange ex, final String path, final byte[] body) throws IOException {
        final Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        final String method = ex.getRequestMethod();
        final Element device = find(devices, "activation-number", bearer(ex));
        if (radio.handles(path, method)) {
            radio.answer(ex, query);
        } else if (reader.handles(path, method)) {
            reader.answer(ex, path, bearer(ex));
        } else if (issueFiles.handles(path, method)) {
            issueFiles.answer(ex, path);
        } else if (path.equals("v1/homefeed/items") && method.equals("GET")) {
            homeFeed(ex, query);
        } else if (FeedsHandler.categoryOf(path) != null && method.equals("GET")) {
            json(ex, 200, feeds.categoryPage(FeedsHandler.categoryOf(path), query, articles, publications));
        } else if (FeedsHandler.collectionOf(path) != null && method.equals("GET")) {
            json(ex, device == null ? 401 : 200, device == null ? error("Not signed in")
                    : feeds.collectionPage(FeedsHandler.collectionOf(path), device.getAttribute("user"), query, articles, publications));
        } else if (path.equals("v1/articles") && method.equals("GET")) {
            json(ex, 200, feeds.articlesIn(query, articles));
        } else if (path.equals("TopNewsFeed/GetMonitorArticles") && method.equals("GET")) {
            json(ex, 200, feeds.monitorPage(query, articles, publications));
        } else if (path.equals("search/articles") && method.equals("GET")) {
            json(ex, 200, feeds.searchPage(query, articles));
        } else if (FeedsHandler.similarsOf(path) != null && method.equals("GET")) {
            final Map<String, Object> similars = feeds.similarsPage(FeedsHandler.similarsOf(path), query, articles, publications);
            json(ex, similars == null ? 404 : 200, similars == null ? error("Unknown article") : similars);
        } else if (path.equals("preload") && method.equals("GET")) {
            if (device == null) {
                json(ex, 401, error("Not signed in"));
                return;
            }
            final Element user = find(users, "id", device.getAttribute("user"));
            final Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("userName", user.getAttribute("name"));
            profile.put("email", user.getAttribute("email"));
            profile.put("nickname", user.getAttribute("nickname"));
            final Map<String, Object> preload = new LinkedHashMap<>();
            preload.put("profile", profile);
            preload.put("service", user.getAttribute("service"));
            preload.put("homeFeedToken", feedTokens.get(device.getAttribute("activation-number")));
            preload.put("notificationSettings", catalog.notificationSettings(user));
            json(ex, 200, preload);
        } else if (path.equals("v1/homefeed/token") && method.equals("PUT")) {
            if (device == null) {
                json(ex, 401, error("Not signed in"));
                return;
            }
            final String token = jsonString(new String(body, StandardCharsets.UTF_8), "token");
            if (token == null || token.isEmpty()) {
                json(ex, 400, error("token is required"));
                return;
            }
            feedTokens.put(device.getAttribute("activation-number"), token);
            final Map<String, Object> saved = new LinkedHashMap<>();
            saved.put("token", token);
            json(ex, 200, saved);
        } else if (path.equals("v1/clientconfig") && method.equals("GET")) {
            // The signed-in device's service, else the default one.
            final Element service = device == null ? find(services, "default", "1")
                    : find(services, "name", find(users, "id", device.getAttribute("user")).getAttribute("service"));
            final Map<String, Object> analytics = new LinkedHashMap<>();
            analytics.put("PageViewDebounceTimeout", Integer.parseInt(service.getAttribute("page-view-debounce")));
            final Map<String, Object> download = new LinkedHashMap<>();
            download.put("url", own(ex) + service.getAttribute("image-server"));
            final Map<String, Object> imageServer = new LinkedHashMap<>();
            imageServer.put("download", download);
            final Map<String, Object> radio = new LinkedHashMap<>();
            radio.put("baseUrl", own(ex) + service.getAttribute("radio-url"));
            radio.put("providerId", service.getAttribute("radio-provider"));
            final Map<String, Object> config = new LinkedHashMap<>();
            config.put("analytics", analytics);
            config.put("imageServer", imageServer);
            config.put("radio", radio);
            final Map<String, Object> result = new LinkedHashMap<>();
            result.put("serviceName", service.getAttribute("name"));
            result.put("config", config);
            result.put("ui", accounts.ui(service));
            json(ex, 200, result);
        } else if (accounts.rest(ex, path, method, body) || catalog.handle(ex, path, method, query, body) || search.handle(ex, path, method, query) || hub.handle(ex, path, method, query) || featured.handle(ex, path, method, hub.serviceOf(ex)) || issues.publication(ex, path, method)) {
            return;
        } else {
            json(ex, 404, error("No such path: " + method + " " + path));
        }
    }

    /**
     * Newest first. Without a token the page starts at the top; with one, direction >= 0 pages to
     * older items after it and direction < 0 to newer items before it, include keeping the token's
     * own item. injectArticleId puts that article first on the top page.
     */
    private void homeFeed(final HttpExchange ex, final Map<String, String> query) throws IOException {
        final int limit;
        final int direction;
        try {
            limit = Integer.parseInt(query.getOrDefault("limit", "20"));
            direction = Integer.parseInt(query.getOrDefault("direction", "1"));
        } catch (NumberFormatException e) {
            json(ex, 400, error("limit and direction are numbers"));
            return;
        }
        if (limit < 0) {
            json(ex, 400, error("limit must not be negative"));
            return;
        }
        final boolean include = Boolean.parseBoolean(query.get("include"));
        final String token = query.get("token");
        int from;
        int to;
        if (token == null || token.isEmpty()) {
            from = 0;
            to = Math.min(limit, articles.size());
        } else {
            final Element at = find(articles, "id", token);
            if (at == null) {
                json(ex, 404, error("Unknown token: " + token));
                return;
            }
            final int index = articles.indexOf(at);
            if (direction >= 0) {
                from = include ? index : index + 1;
                to = Math.min(from + limit, articles.size());
            } else {
                to = include ? index + 1 : index;
                from = Math.max(0, to - limit);
            }
        }
        final List<Element> page = new ArrayList<>(articles.subList(from, to));
        final String inject = query.get("injectArticleId");
        if (inject != null && !inject.isEmpty()) {
            final Element injected = find(articles, "id", inject);
            if (injected == null) {
                json(ex, 404, error("Unknown article: " + inject));
                return;
            }
            if (from == 0) {
                page.remove(injected);
                page.add(0, injected);
                if (page.size() > limit) {
                    page.remove(page.size() - 1);
                }
            }
        }
        final List<Object> items = new ArrayList<>();
        for (final Element a : page) {
            final Map<String, Object> item = new LinkedHashMap<>();
            item.put("ArticleId", a.getAttribute("id"));
            item.put("CID", a.getAttribute("cid"));
            final Element publication = find(publications, "cid", a.getAttribute("cid"));
            item.put("PublicationName", publication == null ? null : publication.getAttribute("title"));
            item.put("Title", a.getAttribute("title"));
            item.put("Section", a.getAttribute("section"));
            item.put("Date", a.getAttribute("date"));
            items.add(item);
        }
        final Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", items);
        result.put("token", page.isEmpty() ? token : page.get(page.size() - 1).getAttribute("id"));
        feeds.homeFeedPage(result, page);
        json(ex, 200, result);
    }

    /** This server's own address as the client reached it, with a trailing slash. */
    private static String own(final HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    static String bearer(final HttpExchange ex) {
        final String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    static Map<String, String> query(final String raw) {
        final Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (final String pair : raw.split("&")) {
                final int eq = pair.indexOf('=');
                final String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static Map<String, Object> error(final String message) {
        final Map<String, Object> map = new LinkedHashMap<>();
        map.put("error", message);
        return map;
    }

    /** The string value of a top-level key of a flat JSON object, or null. */
    static String jsonString(final String json, final String key) {
        final java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\"" + java.util.regex.Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    /** A text escaped for a JSON string. */
    static String json(final String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static void json(final HttpExchange ex, final int code, final Object value) throws IOException {
        final StringBuilder sb = new StringBuilder();
        write(sb, value);
        reply(ex, code, "application/json", sb.toString());
    }

    private static void write(final StringBuilder sb, final Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (final Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            boolean first = true;
            for (final Object o : (List<?>) value) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            sb.append('"');
            for (final char c : value.toString().toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c)); else sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    // ---- XML commands

    private void xml(final HttpExchange ex, final String path, final byte[] body) throws IOException {
        final Element request;
        try (InputStream in = new ByteArrayInputStream(body)) {
            request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            reply(ex, 400, "text/plain", "Unreadable request: " + e.getMessage());
            return;
        }
        if (!"request".equals(request.getTagName())) {
            reply(ex, 400, "text/plain", "The root element must be request");
            return;
        }
        final String command = request.getAttribute("command");
        // The service is named by the envelope, or by the path /xml/<name>, or is the default one.
        String name = request.getAttribute("service");
        if (name.isEmpty() && path.startsWith("/xml/")) {
            name = path.substring(5);
        }
        Element service = name.isEmpty() ? find(services, "default", "1") : find(services, "name", name);
        final StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><response>");
        if (service == null) {
            error(out, 404, "Unknown service: " + name);
        } else {
            switch (command) {
                case "ping":
                    out.append("<status>ok</status><time>").append(System.currentTimeMillis()).append("</time>");
                    break;
                case "get-config":
                    for (final Element s : configStrings) {
                        if (s.getAttribute("service").equals(service.getAttribute("name"))) {
                            out.append("<string name=\"").append(escape(s.getAttribute("name"))).append("\">")
                                    .append(escape(s.getTextContent())).append("</string>");
                        }
                    }
                    break;
                case "get-service-info":
                    out.append("<servicename>").append(escape(service.getAttribute("name"))).append("</servicename>")
                            .append("<title>").append(escape(service.getAttribute("title"))).append("</title>")
                            .append("<authorizedRequire>").append("1".equals(service.getAttribute("authorized-require")) ? 1 : 0)
                            .append("</authorizedRequire>");
                    break;
                case "get-images-url":
                    out.append("<images-url>").append(escape(own(ex) + service.getAttribute("images-url"))).append("</images-url>");
                    break;
                case "get-thumbnail-urls":
                    catalog.thumbnailUrls(own(ex), service, out);
                    break;
                case "get-issues":
                    issues.getIssues(request, service, out);
                    break;
                default:
                    if (!bundles.answer(command, request, service, out) && !search.answer(command, request, service, out) && !catalog.answer(command, request, service, out) && !accounts.answer(command, request, service, out)) error(out, 400, "Unknown command: " + command);
            }
        }
        out.append("</response>");
        reply(ex, 200, "text/xml", out.toString());
    }

    static void error(final StringBuilder out, final int code, final String text) {
        out.append("<error code=\"").append(code).append("\">").append(escape(text)).append("</error>");
    }

    static String escape(final String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The trimmed text of a request's first element of that name, or null. */
    static String param(final Element request, final String name) {
        final NodeList nodes = request.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }
}

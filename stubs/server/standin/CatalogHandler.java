// CatalogHandler: the stand-in's votes, abuse reports, publication owners and collections, "my newspapers",
// gifts, trial eligibility, DQ profile, titles view and delivery-queue discovery, computed from catalog.xml
// and the shared publications/articles/users/devices files.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import static standin.StandInServer.bearer;
import static standin.StandInServer.error;
import static standin.StandInServer.escape;
import static standin.StandInServer.find;
import static standin.StandInServer.json;
import static standin.StandInServer.list;
import static standin.StandInServer.load;
import static standin.StandInServer.reply;

/**
 * REST answers are JSON; a device is named by "Authorization: Bearer &lt;activation-number&gt;".
 * Nothing here grants a subscription, purchase, trial or licence.
 */
public final class CatalogHandler {

    private static final List<String> REPORT_REASONS = Arrays.asList("Spam", "Unlawful", "Harassment", "Indecent", "Irrelevant");

    private final Document catalog;
    private final List<Element> publications;
    private final List<Element> articles;
    private final List<Element> users;
    private final List<Element> devices;
    private final List<Element> issues;

    /** like/hate counts per article, then each device's own vote per article. */
    private final Map<String, int[]> votes = new ConcurrentHashMap<>();
    private final Map<String, Integer> deviceVotes = new ConcurrentHashMap<>();
    /** Abuse reports received: article/comment/reason. */
    public final List<String> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Ids of the users' messages deleted so far. */
    public final Set<String> deletedMessages = ConcurrentHashMap.newKeySet();
    /** Files uploaded, as "name:size". */
    public final List<String> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The publications each user follows. */
    private final Map<String, Set<String>> myNewspapers = new ConcurrentHashMap<>();
    /** Gifts left per campaign, and the devices that got one. */
    private final Map<String, Integer> giftsLeft = new ConcurrentHashMap<>();
    private final Set<String> gifted = ConcurrentHashMap.newKeySet();
    /** Each user's notification settings: edition mail, confirmations. */
    private final Map<String, boolean[]> notifications = new ConcurrentHashMap<>();

    CatalogHandler(final Path data, final List<Element> users, final List<Element> devices) throws Exception {
        catalog = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data.resolve("catalog.xml").toFile());
        publications = load(data, "publications.xml", "publication");
        articles = load(data, "articles.xml", "article");
        this.users = users;
        this.devices = devices;
        issues = load(data, "issues.xml", "issue");
        for (final Element v : list(catalog, "votes")) {
            votes.put(v.getAttribute("article"), new int[]{Integer.parseInt(v.getAttribute("like")), Integer.parseInt(v.getAttribute("hate"))});
        }
        for (final Element m : list(catalog, "my-newspapers")) {
            final Set<String> cids = ConcurrentHashMap.newKeySet();
            for (final String cid : m.getAttribute("cids").split(",")) {
                if (!cid.isEmpty()) cids.add(cid);
            }
            myNewspapers.put(m.getAttribute("user"), cids);
        }
        for (final Element g : list(catalog, "gift-campaign")) {
            giftsLeft.put(g.getAttribute("id"), Integer.parseInt(g.getAttribute("remaining")));
        }
    }

    // ---- REST

    /** Answers this handler's REST paths; false for any other path. */
    boolean handle(final HttpExchange ex, final String path, final String method, final Map<String, String> query, final byte[] body) throws IOException {
        final String[] parts = path.split("/");
        final Element user = user(bearer(ex));
        if (path.equals("social/vote") && method.equals("GET")) {
            vote(ex, user == null ? null : bearer(ex), query);
        } else if (path.equals("articlecomments/AbuseReport") && method.equals("POST")) {
            abuseReport(ex, user, new String(body, StandardCharsets.UTF_8));
        } else if (parts.length == 4 && parts[0].equals("catalog") && parts[1].equals("publications")
                && (parts[3].equals("owner") || parts[3].equals("mastheads")) && method.equals("GET")) {
            final Element owner = find(list(catalog, "owner"), "cid", parts[2]);
            if (owner == null) {
                reply(ex, 404, "{\"error\":\"No owner for publication " + json(parts[2]) + "\"}");
            } else if (parts[3].equals("owner")) {
                reply(ex, 200, "{\"owner\":\"" + json(owner.getAttribute("id")) + "\",\"name\":\"" + json(owner.getAttribute("name"))
                        + "\",\"cid\":\"" + json(parts[2]) + "\"}");
            } else {
                reply(ex, 200, "{\"colorImageId\":\"" + json(owner.getAttribute("logo")) + "\",\"whiteImageId\":\"" + json(owner.getAttribute("wide"))
                        + "\",\"width\":" + owner.getAttribute("width") + ",\"height\":" + owner.getAttribute("height") + "}");
            }
        } else if (parts.length == 3 && parts[0].equals("user") && parts[2].equals("collections") && method.equals("GET")) {
            collections(ex, java.net.URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        } else if (path.equals("articles/GetItems") && method.equals("GET")) {
            items(ex, query);
        } else if (path.equals("IssueInfo/GetIssueInfo") && method.equals("GET")) {
            issueInfo(ex, query);
        } else if (path.equals("pagesmetadata") && method.equals("GET")) {
            pagesMetadata(ex, query);
        } else if (path.equals("v1/upload") && method.equals("POST")) {
            upload(ex, body);
        } else if (parts.length == 2 && parts[0].equals("mynewspapers") && method.equals("GET")) {
            myNewspapers(ex, user, parts[1], query);
        } else if (parts.length == 4 && parts[0].equals("gifts") && parts[1].equals("campaigns") && parts[3].equals("allocategift")
                && method.equals("POST")) {
            allocateGift(ex, user == null ? null : bearer(ex), user, parts[2]);
        } else if (path.equals("subscriptions/trial/eligibility") && method.equals("GET")) {
            if (user == null) {
                reply(ex, 401, "{\"error\":\"Not signed in\"}");
                return true;
            }
            final Element offer = find(list(catalog, "trial-offer"), "service", user.getAttribute("service"));
            final boolean used = offer != null && Arrays.asList(offer.getAttribute("trial-used").split(",")).contains(user.getAttribute("id"));
            final boolean eligible = offer != null && !used;
            reply(ex, 200, "{\"isEligible\":" + eligible + ",\"trialDays\":" + (eligible ? offer.getAttribute("days") : "0") + "}");
        } else if (path.startsWith("v1/accounts/current/")) {
            return account(ex, user, path.substring("v1/accounts/current/".length()), method, new String(body, StandardCharsets.UTF_8));
        } else if (path.endsWith("/DeliveryQueue.ashx") && method.equals("POST")) {
            deliveryQueue(ex, path.substring(0, path.length() - "/DeliveryQueue.ashx".length()), body);
        } else {
            return false;
        }
        return true;
    }

    /** vote 1 likes, -1 hates, 0 takes the device's vote back; answers the device's vote and the counts. */
    private void vote(final HttpExchange ex, final String device, final Map<String, String> query) throws IOException {
        if (device == null) {
            reply(ex, 401, "{\"error\":\"Not signed in\"}");
            return;
        }
        final String id = query.getOrDefault("id", "");
        final int vote;
        try {
            vote = Integer.parseInt(query.getOrDefault("vote", ""));
        } catch (NumberFormatException e) {
            reply(ex, 400, "{\"error\":\"vote is a number\"}");
            return;
        }
        if (find(articles, "id", id) == null) {
            reply(ex, 404, "{\"error\":\"No article " + json(id) + "\"}");
            return;
        }
        if (vote < -1 || vote > 1) {
            reply(ex, 400, "{\"error\":\"vote is -1, 0 or 1\"}");
            return;
        }
        final int[] counts = votes.computeIfAbsent(id, k -> new int[2]);
        synchronized (counts) {
            final Integer before = deviceVotes.remove(device + "/" + id);
            if (before != null) counts[before > 0 ? 0 : 1]--;
            if (vote != 0) {
                counts[vote > 0 ? 0 : 1]++;
                deviceVotes.put(device + "/" + id, vote);
            }
            reply(ex, 200, "{\"Vote\":" + vote + ",\"LikeItVotes\":" + counts[0] + ",\"HateItVotes\":" + counts[1] + "}");
        }
    }

    /** {"commentId","articleId","action"}: the action must be one of the report reasons. */
    private void abuseReport(final HttpExchange ex, final Element user, final String body) throws IOException {
        if (user == null) {
            reply(ex, 401, "{\"error\":\"Not signed in\"}");
            return;
        }
        final String article = value(body, "articleId");
        final String action = value(body, "action");
        if (article == null || find(articles, "id", article) == null) {
            reply(ex, 404, "{\"error\":\"No article " + json(String.valueOf(article)) + "\"}");
        } else if (!REPORT_REASONS.contains(action)) {
            reply(ex, 400, "{\"error\":\"Unknown reason " + json(String.valueOf(action)) + "\"}");
        } else {
            reports.add(article + "/" + value(body, "commentId") + "/" + action);
            reply(ex, 200, "{\"reported\":true,\"action\":\"" + json(action) + "\"}");
        }
    }

    /** {"items":[{id,name,type,isPublic}]}: the profile's public collections. */
    private void collections(final HttpExchange ex, final String owner) throws IOException {
        if (find(list(catalog, "owner"), "id", owner) == null) {
            reply(ex, 404, "{\"error\":\"No profile " + json(owner) + "\"}");
            return;
        }
        final StringBuilder sb = new StringBuilder("{\"items\":[");
        for (final Element c : list(catalog, "collection")) {
            if (c.getAttribute("owner").equals(owner) && c.getAttribute("public").equals("1")) {
                if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
                sb.append("{\"id\":\"").append(json(c.getAttribute("id"))).append("\",\"name\":\"").append(json(c.getAttribute("name")))
                        .append("\",\"type\":").append(c.getAttribute("type")).append(",\"isPublic\":true}");
            }
        }
        reply(ex, 200, sb.append("]}").toString());
    }

    /** articles=a,b,: {"Articles":[...]} with the known ones of the listed articles, in the order asked. */
    private void items(final HttpExchange ex, final Map<String, String> query) throws IOException {
        if (!query.containsKey("articles")) {
            reply(ex, 400, "{\"error\":\"articles is required\"}");
            return;
        }
        final StringBuilder sb = new StringBuilder("{\"Articles\":[");
        for (final String id : new LinkedHashSet<>(Arrays.asList(query.get("articles").split(",")))) {
            final Element a = find(articles, "id", id);
            if (a == null) continue;
            if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
            sb.append("{\"Id\":\"").append(json(id)).append("\",\"CID\":\"").append(json(a.getAttribute("cid")))
                    .append("\",\"Title\":\"").append(json(a.getAttribute("title"))).append("\",\"Section\":\"").append(json(a.getAttribute("section")))
                    .append("\",\"Date\":\"").append(json(a.getAttribute("date"))).append("\"}");
        }
        reply(ex, 200, sb.append("]}").toString());
    }

    /** The issue (issues.xml expunge-id) named by "issue", or null after answering 400/404. */
    private Element issue(final HttpExchange ex, final Map<String, String> query) throws IOException {
        final String id = query.getOrDefault("issue", "");
        final Element issue = id.isEmpty() ? null : find(issues, "expunge-id", id);
        if (issue == null) reply(ex, id.isEmpty() ? 400 : 404, "{\"error\":\"No issue " + json(id) + "\"}");
        return issue;
    }

    /** issue=: the issue's publication, date, version and page count. */
    private void issueInfo(final HttpExchange ex, final Map<String, String> query) throws IOException {
        final Element issue = issue(ex, query);
        if (issue == null) return;
        final Element publication = find(publications, "cid", issue.getAttribute("cid"));
        reply(ex, 200, "{\"issue\":\"" + json(issue.getAttribute("expunge-id")) + "\",\"cid\":\"" + json(issue.getAttribute("cid"))
                + "\",\"title\":\"" + json(publication == null ? "" : publication.getAttribute("title")) + "\",\"date\":\"" + json(issue.getAttribute("date"))
                + "\",\"version\":" + issue.getAttribute("issue-version") + ",\"pages\":" + pages(issue) + "}");
    }

    /** issue=&pagenumbers=1,2,5: each asked page's number and size; no numbers ask for every page; a page past the issue's end is a 400. */
    private void pagesMetadata(final HttpExchange ex, final Map<String, String> query) throws IOException {
        final Element issue = issue(ex, query);
        if (issue == null) return;
        final int pages = pages(issue);
        final List<Integer> numbers = new ArrayList<>();
        final String asked = query.getOrDefault("pagenumbers", "");
        try {
            for (final String n : asked.split(",")) {
                if (!n.isEmpty()) numbers.add(Integer.parseInt(n.trim()));
            }
        } catch (NumberFormatException e) {
            reply(ex, 400, "{\"error\":\"pagenumbers are numbers\"}");
            return;
        }
        if (numbers.isEmpty()) for (int n = 1; n <= pages; n++) numbers.add(n);
        final StringBuilder sb = new StringBuilder("{\"issue\":\"" + json(issue.getAttribute("expunge-id")) + "\",\"pages\":[");
        for (final int n : numbers) {
            if (n < 1 || n > pages) {
                reply(ex, 400, "{\"error\":\"No page " + n + " in " + pages + " pages\"}");
                return;
            }
            if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
            // Every page of a stand-in issue is a 1000 x 1400 broadsheet page.
            sb.append("{\"number\":").append(n).append(",\"width\":1000,\"height\":1400}");
        }
        reply(ex, 200, sb.append("]}").toString());
    }

    /** The page count catalog.xml gives the issue (issue-pages), 0 when it gives none. */
    private int pages(final Element issue) {
        final Element p = find(list(catalog, "issue-pages"), "issue", issue.getAttribute("expunge-id"));
        return p == null ? 0 : Integer.parseInt(p.getAttribute("pages"));
    }

    /**
     * A multipart upload by a known device (Authorization: its activation number, bare or as a bearer):
     * 201 with the stored file's location; the stored name and size are kept in {@link #uploads}.
     */
    private void upload(final HttpExchange ex, final byte[] body) throws IOException {
        final String auth = ex.getRequestHeaders().getFirst("Authorization");
        final String device = auth == null ? null : auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
        if (user(device) == null) {
            reply(ex, 401, "{\"error\":\"Unknown upload token\"}");
            return;
        }
        final String text = new String(body, StandardCharsets.ISO_8859_1);
        final java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"\r\n(?:[^\r\n]*\r\n)*?\r\n").matcher(text);
        final int end = text.lastIndexOf("\r\n--");
        if (!m.find() || end < m.end()) {
            reply(ex, 400, "{\"error\":\"No file part\"}");
            return;
        }
        final String id = String.valueOf(uploads.size() + 1);
        uploads.add(m.group(1) + ":" + (end - m.end()));
        ex.getResponseHeaders().set("Location", "http://" + ex.getRequestHeaders().getFirst("Host") + "/v1/upload/" + id);
        reply(ex, 201, "{\"id\":\"" + id + "\"}");
    }

    /** GetMyNewspapers[?query=language]: [{"CID"}]; AddByCid / DeleteMyNewspaper ?cid=. */
    private void myNewspapers(final HttpExchange ex, final Element user, final String action, final Map<String, String> query) throws IOException {
        if (user == null) {
            reply(ex, 401, "{\"error\":\"Not signed in\"}");
            return;
        }
        final Set<String> cids = myNewspapers.computeIfAbsent(user.getAttribute("id"), k -> ConcurrentHashMap.newKeySet());
        final String cid = query.getOrDefault("cid", "");
        switch (action) {
            case "GetMyNewspapers": {
                final String language = query.get("query");
                final StringBuilder sb = new StringBuilder("[");
                for (final Element p : publications) {
                    if (cids.contains(p.getAttribute("cid")) && (language == null || language.isEmpty()
                            || language.toLowerCase().startsWith(p.getAttribute("language")))) {
                        if (sb.length() > 1) sb.append(',');
                        sb.append("{\"CID\":\"").append(json(p.getAttribute("cid"))).append("\",\"Title\":\"").append(json(p.getAttribute("title"))).append("\"}");
                    }
                }
                reply(ex, 200, sb.append(']').toString());
                return;
            }
            case "AddByCid":
            case "DeleteMyNewspaper":
                if (find(publications, "cid", cid) == null) {
                    reply(ex, 404, "{\"error\":\"No publication " + json(cid) + "\"}");
                    return;
                }
                if (action.equals("AddByCid")) cids.add(cid); else cids.remove(cid);
                reply(ex, 200, "{\"CID\":\"" + json(cid) + "\",\"added\":" + action.equals("AddByCid") + "}");
                return;
            default:
                reply(ex, 404, "{\"error\":\"No such path: mynewspapers/" + json(action) + "\"}");
        }
    }

    /** One gift per device and campaign, while the campaign has gifts left; answers the campaign's publication. */
    private void allocateGift(final HttpExchange ex, final String device, final Element user, final String campaign) throws IOException {
        if (device == null) {
            reply(ex, 401, "{\"error\":\"Not signed in\"}");
            return;
        }
        final Element c = find(list(catalog, "gift-campaign"), "id", campaign);
        if (c == null || !c.getAttribute("service").equals(user.getAttribute("service"))) {
            reply(ex, 404, "{\"error\":\"No campaign " + json(campaign) + "\"}");
            return;
        }
        synchronized (giftsLeft) {
            if (gifted.contains(device + "/" + campaign)) {
                reply(ex, 409, "{\"error\":\"A gift of this campaign was already given\"}");
            } else if (giftsLeft.get(campaign) <= 0) {
                reply(ex, 410, "{\"error\":\"The campaign has no gifts left\"}");
            } else {
                giftsLeft.put(campaign, giftsLeft.get(campaign) - 1);
                gifted.add(device + "/" + campaign);
                reply(ex, 200, "{\"campaignId\":\"" + json(campaign) + "\",\"cid\":\"" + json(c.getAttribute("cid")) + "\"}");
            }
        }
    }

    /** dq-discovery POSTed to {region}/DeliveryQueue.ashx: the region's delivery-queue host. */
    private void deliveryQueue(final HttpExchange ex, final String region, final byte[] body) throws IOException {
        final StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><response>");
        final Element request;
        try {
            request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        } catch (Exception e) {
            reply(ex, 400, "text/plain", "Unreadable request");
            return;
        }
        final Element queue = find(list(catalog, "delivery-queue"), "region", region);
        if (!"dq-discovery".equals(request.getAttribute("command"))) {
            error(out, 400, "Unknown command: " + request.getAttribute("command"));
        } else if (queue == null) {
            error(out, 404, "No delivery queue for region " + region);
        } else {
            out.append("<host>").append(escape(queue.getAttribute("host"))).append("</host>");
        }
        reply(ex, 200, "text/xml", out.append("</response>").toString());
    }

    // ---- XML commands

    /** Answers get-user-profile and get-titles-view; false for any other command. */
    boolean answer(final String command, final Element request, final Element service, final StringBuilder out) {
        switch (command) {
            case "get-user-profile": {
                final Element user = user(request.getAttribute("activation-number"));
                if (user == null || !user.getAttribute("service").equals(service.getAttribute("name"))) {
                    error(out, 401, "Unknown activation");
                    return true;
                }
                final Element profile = find(list(catalog, "profile"), "user", user.getAttribute("id"));
                out.append("<user-name>").append(escape(user.getAttribute("name"))).append("</user-name>")
                        .append("<email>").append(escape(user.getAttribute("email"))).append("</email>")
                        .append("<nickname>").append(escape(user.getAttribute("nickname"))).append("</nickname>")
                        .append("<account-status show-print-subscriber-phone=\"0\" print-subscriber-phone-name=\"\"/>")
                        .append("<account-number>").append(profile == null ? "" : escape(profile.getAttribute("account-number"))).append("</account-number>");
                final NodeList extra = request.getElementsByTagName("get-additional-info");
                if (profile != null && extra.getLength() > 0 && "1".equals(extra.item(0).getTextContent().trim())) {
                    out.append("<first-name>").append(escape(profile.getAttribute("first-name"))).append("</first-name>")
                            .append("<last-name>").append(escape(profile.getAttribute("last-name"))).append("</last-name>")
                            .append("<country>").append(escape(profile.getAttribute("country"))).append("</country>");
                }
                return true;
            }
            case "delete-messages": {
                final Element user = user(request.getAttribute("activation-number"));
                if (user == null) {
                    error(out, 401, "Unknown activation");
                    return true;
                }
                final NodeList asked = request.getElementsByTagName("message");
                int deleted = 0;
                for (int i = 0; i < asked.getLength(); i++) {
                    final String id = ((Element) asked.item(i)).getAttribute("id");
                    for (final Element m : list(catalog, "message")) {
                        if (m.getAttribute("id").equals(id) && m.getAttribute("user").equals(user.getAttribute("id")) && deletedMessages.add(id)) deleted++;
                    }
                }
                out.append("<deleted>").append(deleted).append("</deleted>");
                return true;
            }
            case "get-ad-plastic-bag": {
                // The issues' covers that carry a wrapper ad: an ad of the cid whose dates hold the issue date,
                // with the image sized to the screen the app names.
                final NodeList screens = request.getElementsByTagName("screenSize");
                final Element screen = screens.getLength() == 0 ? null : (Element) screens.item(0);
                if (screen == null || screen.getAttribute("width").isEmpty() || screen.getAttribute("height").isEmpty()) {
                    error(out, 400, "No screen size");
                    return true;
                }
                final NodeList items = request.getElementsByTagName("item");
                for (int i = 0; i < items.getLength(); i++) {
                    final Element item = (Element) items.item(i);
                    final String date = isoDate(item.getAttribute("date"));
                    for (final Element ad : list(catalog, "plastic-bag")) {
                        if (ad.getAttribute("cid").equals(item.getAttribute("cid")) && date != null
                                && date.compareTo(ad.getAttribute("from")) >= 0 && date.compareTo(ad.getAttribute("to")) <= 0) {
                            out.append("<item cid=\"").append(escape(item.getAttribute("cid"))).append("\" date=\"").append(escape(item.getAttribute("date")))
                                    .append("\" image=\"").append(escape(ad.getAttribute("image"))).append('-').append(screen.getAttribute("width"))
                                    .append('x').append(screen.getAttribute("height")).append("\" link=\"").append(escape(ad.getAttribute("link"))).append("\"/>");
                        }
                    }
                }
                return true;
            }
            case "get-titles-view": {
                final List<Element> sections = new ArrayList<>();
                for (final Element s : list(catalog, "titles-section")) {
                    if (s.getAttribute("service").equals(service.getAttribute("name"))) sections.add(s);
                }
                sections.sort(java.util.Comparator.comparingInt(s -> Integer.parseInt(s.getAttribute("sort-order"))));
                out.append("<sections>");
                for (final Element s : sections) {
                    out.append("<section id=\"").append(escape(s.getAttribute("sort-order"))).append("\" title=\"").append(escape(s.getAttribute("title")))
                            .append("\" sort-order=\"").append(s.getAttribute("sort-order")).append("\">");
                    for (final String cid : new LinkedHashSet<>(Arrays.asList(s.getAttribute("cids").split(",")))) {
                        if (find(publications, "cid", cid) != null) out.append("<item cid=\"").append(escape(cid)).append("\"/>");
                    }
                    out.append("</section>");
                }
                out.append("</sections>");
                return true;
            }
            default:
                return false;
        }
    }

    /** The service's thumbnail hosts: its image server on this server. */
    void thumbnailUrls(final String own, final Element service, final StringBuilder out) {
        out.append("<thumbnailUrls><thumbnailUrl>").append(escape(own + service.getAttribute("image-server"))).append("</thumbnailUrl></thumbnailUrls>");
    }

    // ---- helpers

    /** MM/dd/yyyy as yyyy-MM-dd, or null when it is not such a date. */
    private static String isoDate(final String usDate) {
        final String[] p = usDate.split("/");
        return p.length == 3 && p[2].length() == 4 ? p[2] + "-" + p[0] + "-" + p[1] : null;
    }

    /** The signed-in user's profile, notification settings, e-mail and password; false for another sub-path. */
    private boolean account(final HttpExchange ex, final Element user, final String what, final String method, final String body) throws IOException {
        if (user == null) {
            reply(ex, 401, "{\"error\":\"Not signed in\"}");
        } else if (what.equals("profile") && method.equals("GET")) {
            reply(ex, 200, "{\"userName\":\"" + json(user.getAttribute("name")) + "\",\"email\":\"" + json(user.getAttribute("email"))
                    + "\",\"nickname\":\"" + json(user.getAttribute("nickname")) + "\",\"accountNumber\":\"" + json(user.getAttribute("id")) + "\"}");
        } else if (what.equals("notificationsettings") && method.equals("GET")) {
            StandInServer.json(ex, 200, notificationSettings(user));
        } else if (what.equals("notificationsettings") && method.equals("PUT")) {
            notifications.put(user.getAttribute("id"), new boolean[]{body.matches("(?s).*\"notificationInfoEdition\"\\s*:\\s*true.*"),
                    body.matches("(?s).*\"notificationConfirmations\"\\s*:\\s*true.*")});
            reply(ex, 200, "{}");
        } else if (what.equals("email") && method.equals("PUT")) {
            final String email = StandInServer.jsonString(body, "email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                reply(ex, 400, "{\"error\":\"A valid email is required\"}");
            } else {
                user.setAttribute("email", email);
                reply(ex, 200, "{}");
            }
        } else if (what.equals("password") && method.equals("PUT")) {
            final String current = StandInServer.jsonString(body, "currentPassword");
            final String next = StandInServer.jsonString(body, "newPassword");
            if (!user.getAttribute("password").equals(current)) {
                reply(ex, 403, "{\"error\":\"Wrong password\"}");
            } else if (next == null) {
                reply(ex, 400, "{\"error\":\"A new password is required\"}");
            } else {
                user.setAttribute("password", next);
                reply(ex, 200, "{}");
            }
        } else {
            return false;
        }
        return true;
    }

    /** A user's notification settings (edition mail, confirmations), as its account and the preload answer them. */
    Map<String, Object> notificationSettings(final Element user) {
        final boolean[] flags = notifications.getOrDefault(user.getAttribute("id"), new boolean[2]);
        return Map.of("notificationInfoEdition", flags[0], "notificationConfirmations", flags[1]);
    }

    private Element user(final String activationNumber) {
        final Element device = find(devices, "activation-number", activationNumber);
        return device == null ? null : find(users, "id", device.getAttribute("user"));
    }

    /** The string or number value of a top-level key of a flat JSON object, or null. */
    private static String value(final String json, final String key) {
        final java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\"" + java.util.regex.Pattern.quote(key) + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-0-9.]+)").matcher(json);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }
}

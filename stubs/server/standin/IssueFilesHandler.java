// IssueFilesHandler: the stand-in's answers for an issue's download (its pages, its layout, its page files and words), and the page computation the page view's fetch shares.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.StandInServer.find;
import static standin.StandInServer.json;
import static standin.StandInServer.load;
import static standin.StandInServer.reply;

/**
 * An issue is named {cid}-{yyyyMMdd}; its articles are those of articles.xml of that publication and day
 * (UTC) that reader.xml gives a page. For an issue of issues.xml (else 404):
 * GET v1/issues/{issue}: {"Title","Language" (publications.xml),"Pages":[the pages its articles are on]}.
 * GET v1/issues/{issue}/layout: {"Articles":[{"Id","Title","Page","Language","Section"}]}, in reading order.
 * GET v1/issues/{issue}/pages/{n}.pdf: page n's file, as {@link #pdf} makes it (404 for a page without articles).
 * GET v1/issues/{issue}/words: a zip of every page's words ("{issue}_p{n}.words.xml", as {@link #words} makes them).
 */
final class IssueFilesHandler {

    private static final Pattern ISSUE = Pattern.compile("v1/issues/(([^/]+)-(\\d{4})(\\d{2})(\\d{2}))(/layout|/words|/pages/(\\d+)\\.pdf)?");

    private final List<Element> articles;
    private final List<Element> texts;
    private final List<Element> issues;
    private final List<Element> publications;

    IssueFilesHandler(final Path data) throws Exception {
        articles = load(data, "articles.xml", "article");
        texts = load(data, "reader.xml", "article");
        issues = load(data, "issues.xml", "issue");
        publications = load(data, "publications.xml", "publication");
    }

    boolean handles(final String path, final String method) {
        return ISSUE.matcher(path).matches() && method.equals("GET");
    }

    void answer(final HttpExchange ex, final String path) throws IOException {
        final Matcher m = ISSUE.matcher(path);
        m.matches();
        final String cid = m.group(2);
        final String day = m.group(3) + "-" + m.group(4) + "-" + m.group(5);
        Element issue = null;
        for (final Element i : issues) {
            issue = i.getAttribute("cid").equals(cid) && i.getAttribute("date").equals(day) ? i : issue;
        }
        if (issue == null) {
            reply(ex, 404, "{\"error\":\"No issue " + json(m.group(1)) + "\"}");
            return;
        }
        // the layout in reading order: by page, then as articles.xml lists them
        final TreeMap<Integer, StringBuilder> pages = new TreeMap<>();
        for (final Element a : articles) {
            final Element text = find(texts, "id", a.getAttribute("id"));
            if (a.getAttribute("cid").equals(cid) && a.getAttribute("date").startsWith(day) && text != null) {
                final StringBuilder layout = pages.computeIfAbsent(Integer.parseInt(text.getAttribute("page")), p -> new StringBuilder());
                layout.append(",{\"Id\":\"").append(json(a.getAttribute("id")))
                        .append("\",\"Title\":\"").append(json(a.getAttribute("title")))
                        .append("\",\"Page\":").append(text.getAttribute("page"))
                        .append(",\"Language\":\"").append(json(text.getAttribute("language")))
                        .append("\",\"Section\":\"").append(json(a.getAttribute("section"))).append("\"}");
            }
        }
        if (m.group(6) == null) {
            final Element publication = find(publications, "cid", cid);
            reply(ex, 200, "{\"Title\":\"" + json(publication.getAttribute("title")) + "\",\"Language\":\"" + json(publication.getAttribute("language"))
                    + "\",\"Pages\":" + pages.keySet().toString().replace(" ", "") + "}");
        } else if (m.group(6).equals("/layout")) {
            reply(ex, 200, "{\"Articles\":[" + String.join("", pages.values()).replaceFirst("^,", "") + "]}");
        } else if (m.group(7) != null) {
            final List<String> lines = lines(articles, texts, cid, day, m.group(7));
            if (lines.isEmpty()) {
                reply(ex, 404, "{\"error\":\"No such page\"}");
            } else {
                send(ex, "application/pdf", pdf(lines).getBytes(StandardCharsets.ISO_8859_1));
            }
        } else {
            final ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (final int page : pages.keySet()) {
                    out.putNextEntry(new ZipEntry(m.group(1) + "_p" + page + ".words.xml"));
                    out.write(words(lines(articles, texts, cid, day, String.valueOf(page))).getBytes(StandardCharsets.UTF_8));
                }
            }
            send(ex, "application/zip", zip.toByteArray());
        }
    }

    /** The lines of page {@code page} of the issue: each of its articles' title, then its paragraphs. */
    static List<String> lines(final List<Element> articles, final List<Element> texts, final String cid, final String day, final String page) {
        final List<String> lines = new ArrayList<>();
        for (final Element a : articles) {
            final Element text = find(texts, "id", a.getAttribute("id"));
            if (a.getAttribute("cid").equals(cid) && a.getAttribute("date").startsWith(day)
                    && text != null && text.getAttribute("page").equals(page)) {
                lines.add(a.getAttribute("title"));
                final NodeList ps = text.getElementsByTagName("p");
                for (int i = 0; i < ps.getLength(); i++) {
                    lines.add(ps.item(i).getTextContent().trim());
                }
            }
        }
        return lines;
    }

    /** A one-page file: its MediaBox and a "(line) Tj" per line. */
    static String pdf(final List<String> lines) {
        final StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Page /MediaBox [0 0 600 800] >>\n");
        for (final String line : lines) {
            pdf.append("BT (").append(line.replace("(", "").replace(")", "")).append(") Tj ET\n");
        }
        return pdf.toString();
    }

    /** The page's words.xml: each word's box where its line puts it (20 + 6 units a character across, 16 a line down). */
    static String words(final List<String> lines) {
        final StringBuilder words = new StringBuilder("<words>");
        for (int i = 0; i < lines.size(); i++) {
            final String line = lines.get(i).replace("(", "").replace(")", "");
            int x = 20;
            final int y = 30 + 16 * i;
            for (final String word : line.split(" ")) {
                words.append("<word t=\"").append(StandInServer.escape(word)).append("\"><rect l=\"").append(x).append("\" t=\"").append(y - 12)
                        .append("\" r=\"").append(x + 6 * word.length()).append("\" b=\"").append(y + 2).append("\"/></word>");
                x += 6 * (word.length() + 1);
            }
        }
        return words.append("</words>").toString();
    }

    private static void send(final HttpExchange ex, final String type, final byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

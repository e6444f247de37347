// XmlRequest: one XML command to the back end; the reply is read through the android.sax
// listeners set on root and kept as an XmlNode tree in result.
package app.catalog;

import android.sax.RootElement;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import app.api.ApiSettings;
import logging.ErrorLogger;
import xml.XmlNode;

/**
 * The command is posted as {@code <request command="..." service="..." activation-number="...">body</request>};
 * the reply is {@code <response>...</response>}, or {@code <response><error code="N">text</error></response>}
 * when the server refuses the command.
 */
public class XmlRequest {

    public final String command;

    /**
     * The body carries credentials, so it is kept out of the log.
     */
    public final boolean secure;

    /**
     * The reply's root element; callers attach their listeners to its children before execute.
     */
    public final RootElement root = new RootElement("response");

    /**
     * The command's parameters as XML elements.
     */
    public String body;

    /**
     * The whole reply, set by a successful execute.
     */
    public XmlNode result;

    /**
     * The text of a reply that carries one value, as its listener stores it.
     */
    public String resultText;

    /**
     * One element of a reply that lists items, with the text a listener stores.
     */
    public static class Item {
        public String text;
    }

    /**
     * A connection failure is tried once more.
     */
    public boolean retryEnabled = true;

    /**
     * Failures are logged before they are thrown.
     */
    public boolean errorReportingEnabled = true;

    /**
     * Off, the reply is never taken from the HTTP cache.
     */
    public boolean useCache = true;

    /**
     * Off, the reply is taken as it comes, without the check for an error element.
     */
    public boolean validate = true;

    /**
     * The delivery-queue path segment of each region, and the region the app sends from; set by the
     * app's settings before a delivery-queue discovery.
     */
    public static final Map<String, String> paths = new ConcurrentHashMap<>();

    public static String region = "";

    /**
     * What the command's own listeners gather from the reply: the account's devices, the last text
     * body, and the items of the element being read (count and current item with them).
     */
    public final java.util.List<com.evsanor.pressreader.android.devicemanagement.model.AccountDevice> devices = new java.util.ArrayList<>();

    public String text;

    public int count;

    public Object current;

    public final java.util.List<Object> items = new java.util.ArrayList<>();

    /**
     * The account elements read so far by any request; readers lock on the list.
     */
    public static final java.util.LinkedList<AccountInfo> accountInfos = new java.util.LinkedList<>();

    /**
     * One account element of a reply.
     */
    public static class AccountInfo {
        public String name;

        public void setName(final String name) {
            this.name = name;
        }
    }

    public XmlRequest(final String command, final boolean secure) {
        this.command = command;
        this.secure = secure;
    }

    /**
     * Escapes the five XML special characters; null gives an empty string.
     */
    public String escapeXml(final String text) {
        if (text == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Sends the command with 5 s to connect and 60 s between reads.
     */
    public void execute(final Service service, final String url) {
        executeWithTimeouts(service, url, 5 * 1000, 60 * 1000);
    }

    /**
     * Sends the command to url, or when null to the service's server, or else to the app's
     * base URL. Connection failures are thrown as UncheckedIOException, refusals by the server as
     * ResponseException.
     */
    public void executeWithTimeouts(final Service service, final String url, final int connectTimeout, final int readTimeout) {
        String target = url;
        if (target == null) {
            target = service != null && !TextUtils.isEmpty(service.serverUrl) ? service.serverUrl : ApiSettings.instance.baseUrl() + "/xml";
        }
        try {
            try {
                send(service, target, connectTimeout, readTimeout);
            } catch (IOException e) {
                if (!retryEnabled) {
                    throw e;
                }
                send(service, target, connectTimeout, readTimeout);
            }
        } catch (IOException e) {
            report(e);
            throw new UncheckedIOException(e);
        } catch (RuntimeException e) {
            report(e);
            throw e;
        }
    }

    private void report(final Exception e) {
        if (errorReportingEnabled) {
            ErrorLogger.tag("XML API");
            ErrorLogger.log(e);
        }
    }

    private void send(final Service service, final String url, final int connectTimeout, final int readTimeout) throws IOException {
        final StringBuilder envelope = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><request command=\"")
                .append(escapeXml(command)).append('"');
        if (service != null) {
            envelope.append(" service=\"").append(escapeXml(service.name)).append('"');
            if (!TextUtils.isEmpty(service.activationNumber)) {
                envelope.append(" activation-number=\"").append(escapeXml(service.activationNumber)).append('"');
            }
        }
        envelope.append('>').append(body == null ? "" : body).append("</request>");

        ErrorLogger.tag("XML API");
        ErrorLogger.debug(command + " [RQ]: " + url + (secure ? "" : "\n " + body));

        final HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(connectTimeout);
            con.setReadTimeout(readTimeout);
            con.setRequestMethod("POST");
            con.setUseCaches(useCache);
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            try (OutputStream os = con.getOutputStream()) {
                os.write(envelope.toString().getBytes(StandardCharsets.UTF_8));
            }
            final int code = con.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ResponseException(code, ServiceRequest.readErrorBody(con));
            }
            try (InputStream in = con.getInputStream()) {
                parse(in);
            }
        } finally {
            con.disconnect();
        }
    }

    private void parse(final InputStream in) throws IOException {
        final ReplyHandler handler = new ReplyHandler(root.getContentHandler());
        try {
            final SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            final XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(in));
        } catch (SAXException | ParserConfigurationException e) {
            throw new InvalidResponseException("Unreadable reply to " + command, e);
        }
        final XmlNode reply = handler.top;
        if (reply == null || !"response".equals(reply.name)) {
            throw new InvalidResponseException("Unexpected reply to " + command, null);
        }
        for (final XmlNode child : validate ? reply.children : java.util.Collections.<XmlNode>emptyList()) {
            if ("error".equals(child.name)) {
                final String code = child.attributes.get("code");
                throw new ResponseException(TextUtils.isEmpty(code) ? 0 : Integer.parseInt(code), child.value);
            }
        }
        result = reply;
    }

    /**
     * Builds the XmlNode tree and passes every event on to the android.sax handler.
     */
    private static final class ReplyHandler extends DefaultHandler {

        private final ContentHandler listeners;

        private final Deque<XmlNode> open = new ArrayDeque<>();

        private final Deque<StringBuilder> texts = new ArrayDeque<>();

        XmlNode top;

        ReplyHandler(final ContentHandler listeners) {
            this.listeners = listeners;
        }

        @Override
        public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
            final XmlNode node = new XmlNode(localName);
            for (int i = 0; i < attributes.getLength(); i++) {
                node.attributes.put(attributes.getLocalName(i), attributes.getValue(i));
            }
            if (open.isEmpty()) {
                top = node;
            } else {
                open.peek().children.add(node);
            }
            open.push(node);
            texts.push(new StringBuilder());
            listeners.startElement(uri, localName, qName, attributes);
        }

        @Override
        public void characters(final char[] ch, final int start, final int length) throws SAXException {
            if (!texts.isEmpty()) {
                texts.peek().append(ch, start, length);
            }
            listeners.characters(ch, start, length);
        }

        @Override
        public void endElement(final String uri, final String localName, final String qName) throws SAXException {
            final XmlNode node = open.pop();
            final String text = texts.pop().toString();
            node.value = node.children.isEmpty() || !text.trim().isEmpty() ? text : null;
            listeners.endElement(uri, localName, qName);
        }

        @Override
        public void startDocument() throws SAXException {
            listeners.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {
            listeners.endDocument();
        }
    }
}

// HubHandler: the stand-in's answers for the publications hub: GET v1/hub/configuration (the hub's
// sections for the asking device's service), GET v1/cobranding (that service's partner co-branding)
// and GET catalog/publications (the catalogue list of a service), computed from hub.xml, publications.xml, issues.xml, services.xml and the devices/users.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.find;
import static standin.StandInServer.json;
import static standin.StandInServer.load;
import static standin.StandInServer.reply;

final class HubHandler {

    private final List<Element> configurations = new ArrayList<>();
    private final List<Element> facts = new ArrayList<>();
    private final List<Element> cobrandings = new ArrayList<>();
    private final List<Element> publications = new ArrayList<>();
    private final List<Element> issues = new ArrayList<>();
    private final List<Element> services = new ArrayList<>();
    private final List<Element> users;
    private final List<Element> devices;

    HubHandler(final Path data, final List<Element> users, final List<Element> devices) throws Exception {
        configurations.addAll(load(data, "hub.xml", "configuration"));
        facts.addAll(load(data, "hub.xml", "facts"));
        cobrandings.addAll(load(data, "hub.xml", "cobranding"));
        publications.addAll(load(data, "publications.xml", "publication"));
        issues.addAll(load(data, "issues.xml", "issue"));
        services.addAll(load(data, "services.xml", "service"));
        this.users = users;
        this.devices = devices;
    }

    /** Answers the hub's paths; false for any other. */
    boolean handle(final HttpExchange ex, final String path, final String method, final Map<String, String> query) throws IOException {
        if (!method.equals("GET")) {
            return false;
        }
        if (path.equals("v1/hub/configuration")) {
            configuration(ex);
            return true;
        }
        if (path.equals("v1/cobranding")) {
            cobranding(ex);
            return true;
        }
        if (path.equals("catalog/publications")) {
            catalog(ex, query.get("service"));
            return true;
        }
        return false;
    }

    /**
     * {"title","logoUrl","broughtBy","complimentaryAccess","sponsorBy","featuredCarouselTitle"}: the
     * co-branding of the asking device's service; 404 when that service has none.
     */
    private void cobranding(final HttpExchange ex) throws IOException {
        final String service = serviceOf(ex);
        final Element c = find(cobrandings, "service", service);
        if (c == null) {
            reply(ex, 404, "{\"error\":\"No co-branding for service " + json(service) + "\"}");
            return;
        }
        final StringBuilder sb = new StringBuilder("{");
        String comma = "";
        for (final String[] key : new String[][]{{"title", "title"}, {"logoUrl", "logo-url"}, {"broughtBy", "brought-by"},
                {"complimentaryAccess", "complimentary-access"}, {"sponsorBy", "sponsor-by"}, {"featuredCarouselTitle", "featured-carousel-title"}}) {
            sb.append(comma).append('"').append(key[0]).append("\":");
            sb.append(c.hasAttribute(key[1]) ? "\"" + json(c.getAttribute(key[1])) + "\"" : "null");
            comma = ",";
        }
        reply(ex, 200, sb.append('}').toString());
    }

    /** The asking device's service (by its bearer activation number), else the default one. */
    String serviceOf(final HttpExchange ex) {
        final String auth = ex.getRequestHeaders().getFirst("Authorization");
        final String activation = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        final Element device = find(devices, "activation-number", activation);
        final Element user = device == null ? null : find(users, "id", device.getAttribute("user"));
        return user != null ? user.getAttribute("service") : find(services, "default", "1").getAttribute("name");
    }

    /**
     * {"default":[{section}...],"oem_home":[...],"oem_explorer":[...]}: each configuration's
     * sections that apply to the asking device's service, their attributes as keys (booleans for
     * "true"/"false").
     */
    private void configuration(final HttpExchange ex) throws IOException {
        final String service = serviceOf(ex);
        final StringBuilder sb = new StringBuilder("{");
        String comma = "";
        for (final Element configuration : configurations) {
            sb.append(comma).append('"').append(json(configuration.getAttribute("name"))).append("\":[");
            comma = ",";
            String sectionComma = "";
            final NodeList sections = configuration.getElementsByTagName("section");
            for (int i = 0; i < sections.getLength(); i++) {
                final Element section = (Element) sections.item(i);
                final String only = section.getAttribute("services");
                if (!only.isEmpty() && !Arrays.asList(only.split(",")).contains(service)) {
                    continue;
                }
                sb.append(sectionComma).append('{');
                sectionComma = ",";
                final NamedNodeMap attributes = section.getAttributes();
                String keyComma = "";
                for (int a = 0; a < attributes.getLength(); a++) {
                    final Node attribute = attributes.item(a);
                    if (attribute.getNodeName().equals("services")) {
                        continue;
                    }
                    sb.append(keyComma).append('"').append(json(attribute.getNodeName())).append("\":");
                    keyComma = ",";
                    final String value = attribute.getNodeValue();
                    sb.append(value.equals("true") || value.equals("false") ? value : "\"" + json(value) + "\"");
                }
                sb.append('}');
            }
            sb.append(']');
        }
        reply(ex, 200, sb.append('}').toString());
    }

    /**
     * [{"cid","title","country","language","type","rank","category","latestIssueDate"}...]: the
     * publications whose issues the service (the "service" parameter, else the asking device's)
     * carries, with the date of its newest issue there.
     */
    private void catalog(final HttpExchange ex, final String named) throws IOException {
        final String service = named != null && !named.isEmpty() ? named : serviceOf(ex);
        if (find(services, "name", service) == null) {
            reply(ex, 404, "{\"error\":\"Unknown service: " + json(service) + "\"}");
            return;
        }
        final StringBuilder sb = new StringBuilder("[");
        String comma = "";
        for (final Element publication : publications) {
            final String cid = publication.getAttribute("cid");
            String latest = null;
            for (final Element issue : issues) {
                if (issue.getAttribute("cid").equals(cid) && issue.getAttribute("service").equals(service)
                        && (latest == null || issue.getAttribute("date").compareTo(latest) > 0)) {
                    latest = issue.getAttribute("date");
                }
            }
            if (latest == null) {
                continue;
            }
            final Element fact = find(facts, "cid", cid);
            sb.append(comma).append("{\"cid\":\"").append(json(cid))
                    .append("\",\"title\":\"").append(json(publication.getAttribute("title")))
                    .append("\",\"country\":\"").append(json(publication.getAttribute("country")))
                    .append("\",\"language\":\"").append(json(publication.getAttribute("language")))
                    .append("\",\"type\":\"").append(json(fact == null ? "Newspaper" : fact.getAttribute("type")))
                    .append("\",\"rank\":").append(fact == null ? "0" : fact.getAttribute("rank"))
                    .append(",\"category\":\"").append(json(fact == null ? "" : fact.getAttribute("category")))
                    .append("\",\"latestIssueDate\":\"").append(latest).append("\"}");
            comma = ",";
        }
        reply(ex, 200, sb.append(']').toString());
    }
}

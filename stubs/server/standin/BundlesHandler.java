// BundlesHandler: the stand-in's bundle commands (get-bundles, get-active-user-bundles, cancel-bundle),
// computed from bundles.xml and the purchases a test records; it records none by itself.
package standin;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static standin.StandInServer.escape;
import static standin.StandInServer.load;

public final class BundlesHandler {

    private final List<Element> bundles = new ArrayList<>();

    /** Bundles held, per activation number: only what a test recorded through {@link #recordPurchase}. */
    private final Map<String, List<String[]>> held = new ConcurrentHashMap<>();

    private final AtomicInteger userBundleIds = new AtomicInteger(5000);

    BundlesHandler(final Path data) throws Exception {
        bundles.addAll(load(data, "bundles.xml", "bundle"));
    }

    /** Answers the bundle commands; false for any other command. */
    boolean answer(final String command, final Element request, final Element service, final StringBuilder out) {
        final String device = request.getAttribute("activation-number");
        switch (command) {
            case "get-bundles":
                getBundles(service.getAttribute("name"), out);
                return true;
            case "get-active-user-bundles":
                activeUserBundles(service.getAttribute("name"), device, out);
                return true;
            case "cancel-bundle":
                cancel(request, device, out);
                return true;
            default:
                return false;
        }
    }

    /**
     * Records that the device holds the bundle with this product id of the service (a test's own
     * call stands for a store purchase); returns the user bundle id, or -1 for an unknown bundle.
     */
    public int recordPurchase(final String activationNumber, final String serviceName, final String productId) {
        final Element bundle = bundle(serviceName, productId);
        if (bundle == null) {
            return -1;
        }
        final int id = userBundleIds.incrementAndGet();
        held.computeIfAbsent(activationNumber, k -> new CopyOnWriteArrayList<>())
                .add(new String[]{String.valueOf(id), serviceName, productId, java.time.LocalDate.now().plusMonths(1).toString()});
        return id;
    }

    private Element bundle(final String serviceName, final String productId) {
        for (final Element b : bundles) {
            if (b.getAttribute("service").equals(serviceName) && b.getAttribute("product-id").equals(productId)) {
                return b;
            }
        }
        return null;
    }

    /** {@code <bundles><bundle ...><cids><item cid/></cids></bundle></bundles><bundle-groups>...}. */
    private void getBundles(final String serviceName, final StringBuilder out) {
        final StringBuilder groups = new StringBuilder("<bundle-groups>");
        out.append("<bundles>");
        for (final Element b : bundles) {
            if (!b.getAttribute("service").equals(serviceName)) {
                continue;
            }
            out.append("<bundle");
            for (final String name : new String[]{"product-id", "product-name", "product-type", "content-type", "issue-date-from",
                    "issue-date-from-type", "issue-date-to", "issue-date-to-type", "is-subscription", "is-renewable",
                    "bundle-start-date", "issues-limit", "currency", "bundle-price", "status"}) {
                if (b.hasAttribute(name)) {
                    out.append(' ').append(name).append("=\"").append(escape(b.getAttribute(name))).append('"');
                }
            }
            out.append("><cids>");
            final NodeList titles = b.getElementsByTagName("title");
            for (int i = 0; i < titles.getLength(); i++) {
                out.append("<item cid=\"").append(escape(((Element) titles.item(i)).getAttribute("cid"))).append("\"/>");
            }
            out.append("</cids></bundle>");
            if ("1".equals(b.getAttribute("featured"))) {
                groups.append("<bundle-group product-id=\"").append(escape(b.getAttribute("product-id"))).append("\"/>");
            }
        }
        out.append("</bundles>").append(groups).append("</bundle-groups>");
    }

    /** {@code <user-bundles><user-bundle user-bundle-id bundle-id product-id finish-date bundle-name><bundle-items><item .../>} for the device. */
    private void activeUserBundles(final String serviceName, final String device, final StringBuilder out) {
        out.append("<user-bundles>");
        for (final String[] h : held.getOrDefault(device, new ArrayList<>())) {
            final Element b = bundle(h[1], h[2]);
            if (b == null || !h[1].equals(serviceName)) {
                continue;
            }
            out.append("<user-bundle user-bundle-id=\"").append(h[0]).append("\" bundle-id=\"").append(escape(h[2]))
                    .append("\" product-id=\"").append(escape(h[2])).append("\" finish-date=\"").append(h[3])
                    .append("\" bundle-name=\"").append(escape(b.getAttribute("product-name"))).append("\"><bundle-items>");
            final NodeList titles = b.getElementsByTagName("title");
            for (int i = 0; i < titles.getLength(); i++) {
                out.append("<item publication-cid=\"").append(escape(((Element) titles.item(i)).getAttribute("cid"))).append("\"/>");
            }
            out.append("</bundle-items></user-bundle>");
        }
        out.append("</user-bundles>");
    }

    /** cancel-bundle with {@code <user-product-id>id</user-product-id>}: ends a held bundle, or refuses (404). */
    private void cancel(final Element request, final String device, final StringBuilder out) {
        final NodeList ids = request.getElementsByTagName("user-product-id");
        final String id = ids.getLength() == 0 ? "" : ids.item(0).getTextContent().trim();
        final List<String[]> list = held.get(device);
        if (list != null) {
            for (final String[] h : list) {
                if (h[0].equals(id)) {
                    list.remove(h);
                    out.append("<cancelled user-product-id=\"").append(escape(id)).append("\"/>");
                    return;
                }
            }
        }
        out.append("<error code=\"404\">").append(escape("No held bundle " + id)).append("</error>");
    }
}

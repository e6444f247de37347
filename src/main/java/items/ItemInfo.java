package items;

import org.xml.sax.Attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One item of an XML reply, kept as its attributes (name to value, in the reply's order).
 */
public final class ItemInfo {
    public final Map<String, String> attributes = new LinkedHashMap<>();

    public ItemInfo(Attributes attrs) {
        for (int i = 0; i < attrs.getLength(); i++) {
            attributes.put(attrs.getLocalName(i).isEmpty() ? attrs.getQName(i) : attrs.getLocalName(i), attrs.getValue(i));
        }
    }
}

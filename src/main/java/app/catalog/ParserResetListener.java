/*
 * Start-element listener that resets an XmlRequest's parse state whenever its element begins:
 * count goes to zero, current to null, and items is cleared.
 */
package app.catalog;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class ParserResetListener implements StartElementListener {
    public final XmlRequest parser;

    @Override
    public final void start(Attributes attributes) {
        parser.count = 0;
        parser.current = null;
        parser.items.clear();
    }

    public ParserResetListener(XmlRequest parser) {
        this.parser = parser;
    }
}

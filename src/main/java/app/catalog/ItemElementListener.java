/*
 * Appends one ItemInfo, built from the element's attributes, to the caller's list each time the
 * SAX parser starts a matching element.
 */
package app.catalog;

import android.sax.StartElementListener;

import java.util.List;

import org.xml.sax.Attributes;

import items.ItemInfo;

public final class ItemElementListener implements StartElementListener {
    public final List result;

    public ItemElementListener(List result) {
        this.result = result;
    }

    @Override
    public final void start(Attributes attrs) {
        this.result.add(new ItemInfo(attrs));
    }
}

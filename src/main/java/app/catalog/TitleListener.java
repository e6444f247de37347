/*
 * Stores the text of an XML element into a ValueHolder when the element ends.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import app.main.ValueHolder;

public final class TitleListener implements EndTextElementListener {
    public final ValueHolder holder;

    public TitleListener(ValueHolder valueHolder) {
        this.holder = valueHolder;
    }

    @Override
    public final void end(String str) {
        // Overwrites any earlier value, so the last matching element wins.
        this.holder.value = str;
    }
}

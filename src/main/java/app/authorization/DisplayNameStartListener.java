/*
 * On each matched start element, stores the display-service-name attribute in the holder and
 * overwrites the previous value; an element without that attribute leaves null there.
 */
package app.authorization;

import android.sax.StartElementListener;

import app.main.ValueHolder;

import org.xml.sax.Attributes;

public final class DisplayNameStartListener implements StartElementListener {
    public final ValueHolder holder;

    public DisplayNameStartListener(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void start(Attributes attributes) {
        this.holder.value = attributes.getValue("display-service-name");
    }
}

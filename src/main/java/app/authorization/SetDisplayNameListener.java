/*
 * End-text handler that stores the element's text in the shared holder and replaces any value an
 * earlier element left there.
 */
package app.authorization;

import android.sax.EndTextElementListener;

import app.main.ValueHolder;

public final class SetDisplayNameListener implements EndTextElementListener {
    public final ValueHolder holder;

    public SetDisplayNameListener(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void end(String str) {
        this.holder.value = str;
    }
}

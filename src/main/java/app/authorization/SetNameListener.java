/*
 * Stores each matched element's end text in the holder, overwriting whatever an earlier element
 * put there.
 */
package app.authorization;

import android.sax.EndTextElementListener;

import app.main.ValueHolder;

public final class SetNameListener implements EndTextElementListener {
    public final ValueHolder holder;

    public SetNameListener(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void end(String str) {
        this.holder.value = str;
    }
}

/*
 * On each element's end text, records the service name as a key that maps to the display name
 * currently in the holder.
 */
package app.authorization;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.main.ValueHolder;

import java.util.HashMap;

public final class MapEntryListener implements EndTextElementListener {
    public final HashMap map;
    public final ValueHolder displayName;

    public MapEntryListener(HashMap map, ValueHolder displayName) {
        this.map = map;
        this.displayName = displayName;
    }

    @Override
    public final void end(String str) {
        // Empty text adds nothing. An empty display name falls back to the name itself, and a
        // repeated name overwrites its earlier entry.
        if (!TextUtils.isEmpty(str)) {
            map.put(str, TextUtils.isEmpty((CharSequence) displayName.value) ? str : (String) displayName.value);
        }
    }
}

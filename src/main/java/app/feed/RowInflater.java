// The app's own inflation helper (not a class of the material library): inflates a row's layout
// with the context of the view it is inflated for.
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class RowInflater {

    private RowInflater() {
    }

    public static View inflate(final View owner, final int layout, final ViewGroup root, final boolean attach) {
        return LayoutInflater.from(owner.getContext()).inflate(layout, root, attach);
    }
}

// The app's own inflation helper (not a class of the material library): inflates a row's layout
// with the context of the view it is inflated for.
package com.google.android.material.datepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class c_2 {

    private c_2() {
    }

    public static View a(final View owner, final int layout, final ViewGroup root, final boolean attach) {
        return LayoutInflater.from(owner.getContext()).inflate(layout, root, attach);
    }
}

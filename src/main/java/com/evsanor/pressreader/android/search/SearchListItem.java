// SearchListItem: a one-line row of the search suggestions.
package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchListItem extends LinearLayout {
    public final TextView txtTitle;

    public SearchListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp padding, wider than the header's 8 dp; at density 3.0 this is 36 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // The single title view is public and final, so callers set its text directly.
        txtTitle = new TextView(context);
        addView(txtTitle);
    }
}

// SearchHeaderListItem: the title row above a section of the search suggestions.
package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchHeaderListItem extends LinearLayout {
    private final TextView txtTitle;

    public SearchHeaderListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp is turned into pixels by the screen density; the int cast drops any fraction, e.g.
        // density 1.5 gives 12 px and density 2.75 gives 22 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        txtTitle = new TextView(context);
        // Bold text sets these header rows apart from SearchListItem rows, which keep the default
        // typeface.
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        addView(txtTitle);
    }

    /**
     * The row never sets its own text; callers fill the title through this view.
     */
    public TextView getTxtTitle() {
        return txtTitle;
    }
}

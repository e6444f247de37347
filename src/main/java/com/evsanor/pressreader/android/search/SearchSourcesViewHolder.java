// SearchSourcesViewHolder: a publication row of the search suggestions: its title and the date under it.
package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchSourcesViewHolder extends LinearLayout {
    private final TextView txtTitle;
    private final TextView txtDescription;

    public SearchSourcesViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation stacks the description under the title; LinearLayout's default
        // horizontal orientation would place them side by side.
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        txtTitle = new TextView(context);
        txtDescription = new TextView(context);
        // The order of the addView calls sets the order on screen: title first, then description.
        addView(txtTitle);
        addView(txtDescription);
    }

    /**
     * The view sets no text itself; callers fill both lines through these getters.
     */
    public TextView getTxtTitle() {
        return txtTitle;
    }

    public TextView getTxtDescription() {
        return txtDescription;
    }
}

// SearchAutoComplete: the search box's text field, offering suggestions from the first typed letter.
package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class SearchAutoComplete extends AutoCompleteTextView {

    public SearchAutoComplete(Context context) {
        super(context);
        setThreshold(1);
    }
}

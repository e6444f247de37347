// SearchAutoComplete: the search box's text field, offering suggestions from the first typed letter.
package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

public class SearchAutoComplete extends AutoCompleteTextView {

    public SearchAutoComplete(Context context) {
        super(context);
        setThreshold(1);
    }

    /** Puts the suggestion the list has selected into the field. */
    public static void performSelect(SearchAutoComplete field) {
        field.performCompletion();
    }

    /** Restarts the keyboard's input on the field, so it takes the field's current state. */
    public static void restartInput(SearchAutoComplete field) {
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.restartInput(field);
    }
}

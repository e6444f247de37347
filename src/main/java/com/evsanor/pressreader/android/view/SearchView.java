// SearchView: the app's search box: a text field with a clear button. Enter submits the query and the
// listener hears of searches and focus loss; the IME search action keeps the query in the search history.
// (com.evsanor.pressreader.android.search.SearchView adds the suggestion list under it.)
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.search.SearchAutoComplete;
import com.ft.ftepaper.android.R;

import app.inject.AppContext;
import app.view.misc.SearchViewClearClickListener;
import app.view.misc.SearchViewFocusChangeListener;
import app.view.misc.SearchViewKeyListener;

public class SearchView extends LinearLayout {

    public interface Listener {
        void onSearch();

        void onFocusLost();
    }

    public Listener listener;
    public final SearchAutoComplete queryInput;
    private final ImageButton clearButton;
    /** The last query submitted with Enter. */
    public String query = "";

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        queryInput = new SearchAutoComplete(context);
        queryInput.setId(R.id.search_query);
        queryInput.setHint(R.string.search_publications_hint);
        queryInput.setInputType(InputType.TYPE_CLASS_TEXT);
        queryInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryInput.setOnEditorActionListener((view, actionId, event) -> {
            setQuery(queryInput.getText().toString(), true);
            return true;
        });
        addView(queryInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(clearButton);
        clearButton.setOnClickListener(new SearchViewClearClickListener(this, () -> kotlin.Unit.INSTANCE));
        queryInput.setOnFocusChangeListener(new SearchViewFocusChangeListener(this));
        queryInput.setOnKeyListener(new SearchViewKeyListener(this));
        refreshState();
    }

    public TextView getSearchEditText() {
        return queryInput;
    }

    /** Shows the text in the box; submitting also records it in the history. */
    public void setQuery(CharSequence text, boolean submit) {
        queryInput.setText(text, !submit);
        queryInput.setSelection(text.length());
        if (submit) {
            queryInput.dismissDropDown();
            AppContext.getInstance().getSearchRepository().add(text.toString());
        }
    }

    /** The clear button shows while there is text to clear, unless cleared. */
    public void updateStyle(boolean cleared) {
        clearButton.setVisibility(cleared || queryInput.getText().length() == 0 ? GONE : VISIBLE);
    }

    public void refreshState() {
        updateStyle(false);
    }

    public void submit() {
        query = queryInput.getText().toString().trim();
        refreshState();
    }

    /** Takes the focus off the text field. */
    public void clearSearchFocus() {
        queryInput.clearFocus();
    }
}

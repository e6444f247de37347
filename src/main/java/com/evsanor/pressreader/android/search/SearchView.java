// SearchView: the app's search box: a text field with the suggestion list (SearchAdapter) under it.
// A submitted query is kept in the search history.
package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.ft.ftepaper.android.R;

import app.inject.AppContext;
import app.search.SearchAdapter;

public class SearchView extends LinearLayout {

    public final SearchAutoComplete queryInput;
    public final SearchAdapter adapter;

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
        addView(queryInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adapter = new SearchAdapter(this);
        queryInput.setAdapter(adapter);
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

    public SearchAutoComplete getSearchEditText() {
        return queryInput;
    }

    /** Takes the focus off the text field. */
    public void clearSearchFocus() {
        queryInput.clearFocus();
    }

    @Override
    protected void onDetachedFromWindow() {
        adapter.dispose();
        super.onDetachedFromWindow();
    }

    /** Clearing the query closes the search rather than waiting for new input. */
    public boolean closeOnClear;

    public void close() {
        setVisibility(GONE);
    }
}

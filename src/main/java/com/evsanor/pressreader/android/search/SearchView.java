// SearchView: the app's search box (view.SearchView) with the suggestion list (SearchAdapter) under it.
package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.util.AttributeSet;

import app.search.SearchAdapter;

public class SearchView extends com.evsanor.pressreader.android.view.SearchView {

    public final SearchAdapter adapter;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new SearchAdapter(this);
        queryInput.setAdapter(adapter);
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

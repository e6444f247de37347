/*
 * Renders one past-search suggestion in the search list. The row shows the Suggestion's text, and
 * a tap is routed to HistoryClickListener, which re-runs that text as a query.
 */
package app.search;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchListItem;

public final class HistoryItem extends SearchAdapter.SearchItem {

    public final SearchAdapter adapter;

    public HistoryItem(SearchAdapter searchAdapter, Object obj, SearchAdapter.ItemType itemType) {
        // The adapter is the enclosing instance of the inner SearchItem; obj becomes data and must
        // be a Suggestion.
        searchAdapter.super(obj, itemType);
        this.adapter = searchAdapter;
    }

    @Override
    public final View bindView(View view) {
        SearchListItem searchListItem = (SearchListItem) view;
        if (searchListItem == null) {
            searchListItem = new SearchListItem(this.adapter.getContext(), null);
        }
        // The cast fails with ClassCastException if the row was built with anything other than a
        // Suggestion.
        Suggestion suggestion = (Suggestion) this.data;
        searchListItem.txtTitle.setText(suggestion.text);
        // A new listener is attached on every bind, so a recycled view never keeps the previous
        // row's suggestion.
        searchListItem.setOnClickListener(new HistoryClickListener(this, suggestion));
        return searchListItem;
    }
}

/*
 * Builds the "clear history" row shown under the history section. It reuses or creates a
 * SearchListItem, styles its title as a link, and attaches a click listener that is given this
 * item.
 */
package app.search;

import android.view.View;

import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.search.SearchListItem;

public final class ClearHistoryItem extends SearchAdapter.SearchItem {

    public final SearchAdapter adapter;

    public ClearHistoryItem(SearchAdapter searchAdapter, SearchAdapter.ItemType itemType) {
        // The adapter is passed as the enclosing instance of the inner SearchItem class; the row
        // has no data object, so null is stored.
        searchAdapter.super(null, itemType);
        this.adapter = searchAdapter;
    }

    @Override
    public final View bindView(View view) {
        SearchListItem searchListItem = (SearchListItem) view;
        // A null view means nothing was recycled, so a fresh row is created.
        if (searchListItem == null) {
            searchListItem = new SearchListItem(this.adapter.getContext(), null);
        }
        searchListItem.txtTitle.setTextAppearance(this.adapter.getContext(), R.style.search_links);
        searchListItem.txtTitle.setText(this.adapter.getContext().getString(R.string.clear_history));
        // The listener gets this item, for access to the adapter, and the constant 3.
        searchListItem.setOnClickListener(new com.evsanor.pressreader.android.newspaperview.ClearHistoryClickListener(this, 3));
        return searchListItem;
    }
}

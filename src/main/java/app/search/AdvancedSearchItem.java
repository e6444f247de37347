/*
 * Builds the fixed "advanced search" link row at the foot of the search list. It reuses or creates
 * a SearchListItem, applies the link text style, and wires a click listener that is handed this
 * item.
 */
package app.search;

import android.view.View;

import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.search.SearchListItem;

public final class AdvancedSearchItem extends SearchAdapter.SearchItem {

    public final SearchAdapter adapter;

    public AdvancedSearchItem(SearchAdapter searchAdapter, SearchAdapter.ItemType itemType) {
        // Inner-class super call: SearchItem is a non-static inner class of SearchAdapter, so the
        // adapter must be the enclosing instance; this row carries no data, hence null.
        searchAdapter.super(null, itemType);
        this.adapter = searchAdapter;
    }

    @Override
    public final View bindView(View view) {
        SearchListItem searchListItem = (SearchListItem) view;
        // A null view means the list had no recycled row to offer, so a new one is inflated with
        // the adapter's context.
        if (searchListItem == null) {
            searchListItem = new SearchListItem(this.adapter.getContext(), null);
        }
        searchListItem.txtTitle.setTextAppearance(this.adapter.getContext(), R.style.search_links);
        searchListItem.txtTitle.setText(this.adapter.getContext().getString(R.string.advanced_search));
        // The listener receives this item, so it can reach the adapter, plus the constant 3.
        searchListItem.setOnClickListener(new com.evsanor.pressreader.android.newspaperview.AdvancedSearchClickListener(this, 3));
        return searchListItem;
    }
}

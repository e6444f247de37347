/*
 * Renders one hot spot entry in the search list. The row title comes from the HotSpotInfo stored
 * as data, and taps go to PublicationRowClickListener with mode 2. Source rows share that listener
 * class but pass 1.
 */
package app.search;

import android.view.View;

import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;
import com.evsanor.pressreader.android.search.SearchListItem;


public final class HotSpotItem extends SearchAdapter.SearchItem {

    public final SearchAdapter adapter;

    /** Run when the hot spot is picked. */
    public Runnable callback;

    public HotSpotItem(SearchAdapter searchAdapter, Object obj, SearchAdapter.ItemType itemType) {
        // The adapter is supplied as the enclosing instance for the inner SearchItem; obj must be
        // a HotSpotInfo.
        searchAdapter.super(obj, itemType);
        this.adapter = searchAdapter;
    }

    @Override
    public final View bindView(View view) {
        SearchListItem searchListItem = (SearchListItem) view;
        if (searchListItem == null) {
            searchListItem = new SearchListItem(this.adapter.getContext(), null);
        }
        // The cast requires the data to be a HotSpotInfo; addHotSpots only builds these rows from
        // a HotSpotInfo list.
        HotSpotInfo hotSpotInfo = (HotSpotInfo) this.data;
        searchListItem.txtTitle.setText(hotSpotInfo.title);
        // A new listener is set on each bind, so recycled views point at the current hot spot.
        searchListItem.setOnClickListener(new PublicationRowClickListener(this, hotSpotInfo, 2));
        return searchListItem;
    }
}

/*
 * Renders one publication in the search list. The title shows the publication name, and the issue
 * date, when present, appears as a description line in the adapter's shared "d MMM yyyy" format.
 * Otherwise that line is hidden. A tap goes to PublicationRowClickListener with mode 1, while hot
 * spot rows use 2.
 */
package app.search;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.search.SearchSourcesViewHolder;

import java.text.SimpleDateFormat;

public final class SourceItem extends SearchAdapter.SearchItem {

    public final SearchAdapter adapter;

    /**
     * Created once per rebuild in addSource and shared by every source row, not owned by this
     * item.
     */
    public final SimpleDateFormat dateFormat;

    public SourceItem(SearchAdapter searchAdapter, Object obj, SearchAdapter.ItemType itemType, SimpleDateFormat simpleDateFormat) {
        // The adapter is the enclosing instance for the inner SearchItem; obj must be a
        // Publication.
        searchAdapter.super(obj, itemType);
        this.adapter = searchAdapter;
        this.dateFormat = simpleDateFormat;
    }

    @Override
    public final View bindView(View view) {
        // Sources rows have their own view type, so a recycled view here is a
        // SearchSourcesViewHolder or null.
        SearchSourcesViewHolder searchSourcesViewHolder = (SearchSourcesViewHolder) view;
        if (searchSourcesViewHolder == null) {
            searchSourcesViewHolder = new SearchSourcesViewHolder(this.adapter.getContext(), null);
        }
        Publication publication = (Publication) this.data;
        searchSourcesViewHolder.getTxtTitle().setText(publication.title);
        // Set on each bind, so a recycled holder acts on the current publication.
        searchSourcesViewHolder.setOnClickListener(new PublicationRowClickListener(this, publication, 1));
        // The description must be set both ways, because a recycled holder may still show a date
        // from its last row.
        if (publication.issueDate != null) {
            searchSourcesViewHolder.getTxtDescription().setText(this.dateFormat.format(publication.issueDate));
            // 0 is View.VISIBLE.
            searchSourcesViewHolder.getTxtDescription().setVisibility(0);
        } else {
            // 8 is View.GONE, so the line also gives up its space.
            searchSourcesViewHolder.getTxtDescription().setVisibility(8);
        }
        return searchSourcesViewHolder;
    }
}

/*
 * Renders one server recommendation in the search list. The title shows the Recommendation's text,
 * and a tap goes to RecommendationClickListener with this item, the recommendation and the
 * constant 1.
 */
package app.search;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchListItem;

import app.catalog.SearchService;

public final class RecommendationItem extends SearchAdapter.SearchItem {

    public final SearchAdapter adapter;

    public RecommendationItem(SearchAdapter searchAdapter, Object obj, SearchAdapter.ItemType itemType) {
        // The adapter acts as the enclosing instance of the inner SearchItem; obj must be a
        // SearchService.Recommendation.
        searchAdapter.super(obj, itemType);
        this.adapter = searchAdapter;
    }

    @Override
    public final View bindView(View view) {
        SearchListItem searchListItem = (SearchListItem) view;
        if (searchListItem == null) {
            searchListItem = new SearchListItem(this.adapter.getContext(), null);
        }
        // The cast fails if the data is not a Recommendation; addRecommendations only builds these
        // rows from such a list.
        SearchService.Recommendation recommendation = (SearchService.Recommendation) this.data;
        searchListItem.txtTitle.setText(recommendation.text);
        // The listener is recreated on every bind, so recycled views act on the current
        // recommendation.
        searchListItem.setOnClickListener(new RecommendationClickListener(this, recommendation, 1));
        return searchListItem;
    }
}

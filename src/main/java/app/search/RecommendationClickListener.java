// RecommendationClickListener: a click on a recommendation row searches its text.
package app.search;

import android.view.View;

import app.catalog.SearchService;
import app.search.RecommendationItem;

/**
 * This holds the row, its recommendation and a kind; the click reads only the row's adapter and
 * the recommendation's text.
 */
public final class RecommendationClickListener implements View.OnClickListener {
    public final RecommendationItem item;
    public final SearchService.Recommendation recommendation;
    public final int kind;

    public RecommendationClickListener(RecommendationItem item, SearchService.Recommendation recommendation, int kind) {
        this.item = item;
        this.recommendation = recommendation;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Passing true submits the text at once, so the search runs as if the user had typed it
        // and confirmed.
        item.adapter.searchView.setQuery(recommendation.text, true);
    }
}

// g_2: a click on a recommendation row searches its text.
package wm;

import android.view.View;

import app.catalog.SearchService;
import app.search.RecommendationItem;

public final class g_2 implements View.OnClickListener {
    public final RecommendationItem item;
    public final SearchService.Recommendation recommendation;
    public final int kind;

    public g_2(RecommendationItem item, SearchService.Recommendation recommendation, int kind) {
        this.item = item;
        this.recommendation = recommendation;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        item.adapter.searchView.setQuery(recommendation.text, true);
    }
}

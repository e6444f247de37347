// RecommendationsWithHistory: joins the recommended search texts with the past searches into the search result; a text
// already in the history is not recommended again.
package app.search;

import java.util.ArrayList;
import java.util.List;

import app.catalog.SearchService;
import app.search.SearchAdapter;
import app.search.Suggestion;

public final class RecommendationsWithHistory implements io.reactivex.rxjava3.functions.BiFunction<List, List<Suggestion>, SearchAdapter.SearchResult> {
    public final SearchAdapter.SearchResult result;

    public RecommendationsWithHistory(SearchAdapter.SearchResult result) {
        this.result = result;
    }

    @Override
    public SearchAdapter.SearchResult apply(List recommendations, List<Suggestion> history) {
        // Past texts are lowercased so that the check below ignores case. For example, a history
        // entry "Climate" drops the recommendation "climate".
        List<String> searched = new ArrayList<>();
        for (Suggestion suggestion : history) {
            searched.add(suggestion.text.toLowerCase());
        }
        List<SearchService.Recommendation> kept = new ArrayList<>();
        // The raw list is cast here, so an element that is not a Recommendation fails with
        // ClassCastException while iterating.
        for (SearchService.Recommendation recommendation : (List<SearchService.Recommendation>) recommendations) {
            if (!searched.contains(recommendation.text.toLowerCase())) {
                kept.add(recommendation);
            }
        }
        // The shared result object is changed in place and returned, so anyone holding that result
        // sees the new history and the filtered recommendations.
        result.value.history = history;
        result.value.recommendations = kept;
        return result;
    }
}

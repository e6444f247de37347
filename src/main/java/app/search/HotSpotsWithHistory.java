// HotSpotsWithHistory: joins the hot spots the back end found with the past searches into the search result.
package app.search;

import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;

import java.util.List;

import app.search.SearchAdapter;
import app.search.Suggestion;

public final class HotSpotsWithHistory implements io.reactivex.rxjava3.functions.BiFunction<List<HotSpotInfo>, List<Suggestion>, SearchAdapter.SearchResult> {
    public final SearchAdapter.SearchResult result;

    public HotSpotsWithHistory(SearchAdapter.SearchResult result) {
        this.result = result;
    }

    @Override
    public SearchAdapter.SearchResult apply(List<HotSpotInfo> hotSpots, List<Suggestion> history) {
        result.value.hotSpots = hotSpots;
        result.value.history = history;
        return result;
    }
}

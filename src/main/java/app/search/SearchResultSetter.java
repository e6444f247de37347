// SearchResultSetter: puts a list found by one of the search box's searches into the adapter's current result:
// kind 2 the publications (sources), kind 3 the past searches (history), other kinds the hot spots.
package app.search;

import java.util.List;

import app.search.SearchAdapter;

public final class SearchResultSetter implements io.reactivex.rxjava3.functions.Function<List, SearchAdapter.SearchResult> {
    public final Object source;
    public final int kind;

    public SearchResultSetter(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public SearchAdapter.SearchResult apply(List list) {
        SearchAdapter.SearchResult result = ((SearchAdapter) source).currentResult;
        switch (kind) {
            case 2:
                result.value.sources = list;
                break;
            case 3:
                result.value.history = list;
                break;
            default:
                result.value.hotSpots = list;
        }
        return result;
    }
}

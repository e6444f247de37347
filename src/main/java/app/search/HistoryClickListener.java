/*
 * Handles a tap on a past-search row. It reports a "history" search with the suggestion text to
 * the analytics tracker, then puts that text into the adapter's search view.
 */
package app.search;

import android.view.View;

import app.inject.AppContext;
import app.navigation.Navigation;

public final class HistoryClickListener implements View.OnClickListener {

    public final HistoryItem historyItem;

    public final Suggestion suggestion;

    public HistoryClickListener(HistoryItem historyItem, Suggestion suggestion) {
        this.historyItem = historyItem;
        this.suggestion = suggestion;
    }

    @Override
    public final void onClick(View view) {
        HistoryItem historyItem = this.historyItem;
        Suggestion suggestion = this.suggestion;
        // The activity is looked up from the adapter's context at click time, not when the row is
        // bound.
        AppContext.getInstance().analyticsTracker.trackSearch(Navigation.getActivity(historyItem.adapter.getContext()), "history", suggestion.text);
        // Tracking runs first, so the event is recorded before setQuery passes true as its second
        // argument.
        historyItem.adapter.searchView.setQuery(suggestion.text, true);
    }
}

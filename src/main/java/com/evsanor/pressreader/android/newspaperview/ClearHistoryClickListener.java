// ClearHistoryClickListener: a click on the search box's "Clear history" row forgets the past searches and searches the
// box's text again.
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.inject.AppContext;
import app.search.ClearHistoryItem;

public final class ClearHistoryClickListener implements View.OnClickListener {
    public final ClearHistoryItem item;
    public final int kind;

    public ClearHistoryClickListener(ClearHistoryItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppContext.getInstance().getSearchRepository().clear();
        item.adapter.getFilter().filter(item.adapter.searchView.queryInput.getText());
    }
}

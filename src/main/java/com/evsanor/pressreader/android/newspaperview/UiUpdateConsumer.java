/*
 * Consumer with two behaviours chosen by kind: kind 0 redraws a page render view, and any other
 * kind fills a FeedListView with loaded items.
 */
package com.evsanor.pressreader.android.newspaperview;

import java.util.List;

import bus.EventBus;
import feed.FeedListView;
import messages.FeedRefreshEvent;

public final class UiUpdateConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final Object target;public final int kind;

    public UiUpdateConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;}
    @Override
    public void accept(Object o) {
        switch (this.kind) {
            default:
                // Makes the list visible, replaces its adapter with one built from the items, then
                // subscribes to feed refresh events; that subscription is added to the view's
                // disposables so it is disposed along with them.
                FeedListView feedView = (FeedListView)target;
                List list = (List)o;
                feedView.recyclerView.setVisibility(0);
                FeedListView.ItemsAdapter adapter = new FeedListView.ItemsAdapter(feedView, feedView.buildItems(list));
                feedView.adapter = adapter;
                feedView.recyclerView.setAdapter(adapter);
                feedView.onItemsShown();
                feedView.disposables.add(EventBus.instance.listen(FeedRefreshEvent.class).subscribe(new FeedEventConsumer(feedView, 1)));
                return;
            case 0:
                BaseRenderView.PageLoader loader = (BaseRenderView.PageLoader)target;
Boolean invalidated = (Boolean)o;
// The view is redrawn only when the Boolean is true.
if (invalidated) { loader.renderView.postInvalidate(); }
return;
        }
    }

}

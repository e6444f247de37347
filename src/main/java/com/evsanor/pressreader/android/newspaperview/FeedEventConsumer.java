// Kind 1: a FeedRefreshEvent reloads the FeedListView target.
package com.evsanor.pressreader.android.newspaperview;

import feed.FeedListView;

public final class FeedEventConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final Object target;
    public final int kind;

    public FeedEventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The emitted value is ignored and every emission reloads the target. The target must be a
     * FeedListView, or the cast throws ClassCastException on each emission.
     */
    @Override
    public void accept(Object o) {
        ((FeedListView) target).reload();
    }
}

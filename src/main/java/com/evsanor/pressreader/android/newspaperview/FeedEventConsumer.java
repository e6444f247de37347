// Kind 1: a FeedRefreshEvent reloads the FeedListView target.
package com.evsanor.pressreader.android.newspaperview;

import feed.FeedListView;

public final class FeedEventConsumer implements zt.e_2 {
    public final Object target;
    public final int kind;

    public FeedEventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        ((FeedListView) target).reload();
    }
}

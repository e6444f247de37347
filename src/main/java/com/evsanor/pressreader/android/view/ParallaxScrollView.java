// A ScrollView whose scroll moves its lead picture at half speed through the callback's controller.
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.articledetails.ParallaxScrollListener;

public class ParallaxScrollView extends ScrollView {
    /** Marks what the view tells of its scroll. */
    public interface ScrollCallback {
    }

    public ScrollCallback callback;

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callback instanceof ParallaxScrollListener) {
            ((ParallaxScrollListener) callback).controller.onScrolled(t);
        }
    }
}

// The comments thread of an article: its rows, with a progress view shown while they load.
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class CommentsThreadView extends FrameLayout {
    public final ProgressBar progressView;

    public CommentsThreadView(Context context) {
        super(context);
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

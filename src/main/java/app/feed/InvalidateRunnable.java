/*
 * Runnable that makes up to four views of a feed row redraw and take a new layout pass. The views
 * are captured when it is built.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

public final class InvalidateRunnable implements Runnable {
    public final TextView titleView;
    public final TextView summaryView;
    public final View imageView;
    public final View footerView;

    public InvalidateRunnable(final TextView titleView, final TextView summaryView, final View imageView, final View footerView) {
        this.titleView = titleView;
        this.summaryView = summaryView;
        this.imageView = imageView;
        this.footerView = footerView;
    }

    @Override
    public void run() {
        final View title = titleView;
        final View summary = summaryView;
        final View image = imageView;
        final View owner = footerView;

        // The title view is required and is touched without a null check. Summary, image and
        // footer are each skipped when null.
        title.invalidate();
        title.requestLayout();
        // invalidate alone only redraws, while requestLayout also remeasures, which matters when
        // text or size has changed.
        if (summary != null) summary.invalidate();
        if (summary != null) summary.requestLayout();
        if (image != null) image.invalidate();
        if (image != null) image.requestLayout();
        if (owner != null) owner.invalidate();
        if (owner != null) owner.requestLayout();
    }
}

/*
 * Article flow row that uses the base holder's binding and behaviour unchanged.
 */
package app.feed;

import android.view.View;

public final class SimpleHolder extends ArticleFlowViewHolder {
    public static final int VIEW_TYPE = 0;

    public SimpleHolder(final View itemView) {
        super(itemView);
    }
}

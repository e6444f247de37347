/*
 * A feed row holder with no behaviour of its own. Binding and recycling both leave the inflated
 * view untouched, so the layout's static content is all that appears.
 */
package app.feed;

import android.view.View;

import androidx.annotation.NonNull;

import app.actions.ActionCallback;
import app.articledetails.ReadingMode;
import feeditems.BaseListItemModel;
import qq.LayoutManager;
import app.listeners.ArticleListener;
import com.evsanor.pressreader.android.core.Service;

public final class EmptyHolder extends ParallaxViewHolder {
    public static final int VIEW_TYPE = 0;

    public EmptyHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void recycle() {

    }

    /**
     * Ignores every argument, including the model, so any feed item type can be bound here without
     * error.
     */
    @Override
    public void bind(@NonNull Service service, @NonNull BaseListItemModel feedItem, @NonNull ArticleListener navigator, ActionCallback actionCallback, @NonNull LayoutManager context, @NonNull ReadingMode readingMode) {

    }
}

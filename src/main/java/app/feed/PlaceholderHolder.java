/*
 * Feed row holder for a placeholder slot. It holds no views, and its bind and recycle do nothing,
 * so the inflated layout is shown as it is whatever model is passed.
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

public final class PlaceholderHolder extends ParallaxViewHolder {
    public static final int VIEW_TYPE = 0;

    public PlaceholderHolder(final View itemView) {
        super(itemView);
    }
    
    @Override
    public void recycle() {

    }

    @Override
    public void bind(@NonNull Service service, @NonNull BaseListItemModel feedItem, @NonNull ArticleListener listener, ActionCallback callback, @NonNull LayoutManager context, @NonNull ReadingMode readingMode) {

    }
}

/*
 * Binds a feed row whose one text view is always emptied. bind casts the model to an empty feed
 * item and then sets the text to null, so text left over from an earlier binding of this reused
 * view goes away.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.actions.ActionCallback;
import app.articledetails.ReadingMode;
import feeditems.BaseListItemModel;
import app.feeditems.EmptyFeedItem;
import qq.LayoutManager;
import app.listeners.ArticleListener;
import com.comscore.R;
import com.evsanor.pressreader.android.core.Service;

public final class ClearedTextHolder extends ParallaxViewHolder {
    public static final int VIEW_TYPE = 0;

    public TextView text;

    public ClearedTextHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text);
    }

    @Override
    public void bind(@NonNull Service service, @NonNull BaseListItemModel feedItem, @NonNull ArticleListener navigator, ActionCallback actionCallback, @NonNull LayoutManager context, @NonNull ReadingMode readingMode) {
        // Any other model type makes this cast throw ClassCastException.
        EmptyFeedItem item = (EmptyFeedItem) feedItem;
        text.setText(null);
    }

    @Override
    public void recycle() {

    }
}

/*
 * Feed row that shows a text feed item. bind casts the model to a text item and puts its text into
 * the one text view. recycle leaves the view alone, so the next bind overwrites it.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.actions.ActionCallback;
import app.articledetails.ReadingMode;
import feeditems.BaseListItemModel;
import app.feeditems.TextFeedItem;
import qq.LayoutManager;
import app.listeners.ArticleListener;
import com.comscore.R;
import com.evsanor.pressreader.android.core.Service;

public final class TextHolder extends ParallaxViewHolder {
    public static final int VIEW_TYPE = 0;

    public TextView text;

    public TextHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text);
    }

    @Override
    public void bind(@NonNull Service service, @NonNull BaseListItemModel feedItem, @NonNull ArticleListener navigator, ActionCallback actionCallback, @NonNull LayoutManager context, @NonNull ReadingMode readingMode) {
        // Any other model type makes this cast throw ClassCastException.
        TextFeedItem item = (TextFeedItem) feedItem;
        text.setText(item.text);
    }

    @Override
    public void recycle() {

    }
}

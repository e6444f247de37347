/*
 * Feed row holder for a show-more button. It looks up the button view once, but bind and recycle
 * do nothing, so this class attaches no text and no click handler.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.actions.ActionCallback;
import app.articledetails.ReadingMode;
import feeditems.BaseListItemModel;
import qq.LayoutManager;
import app.listeners.ArticleListener;
import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.core.Service;

public final class ShowMoreHolder extends ParallaxViewHolder {
    public static final int VIEW_TYPE = 0;

    public TextView showMoreButton;

    public ShowMoreHolder(final View itemView) {
        super(itemView);
        // Looked up once per holder, and this class never reads it afterwards.
        showMoreButton = itemView.findViewById(R.id.show_more_button);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void bind(@NonNull Service service, @NonNull BaseListItemModel feedItem, @NonNull ArticleListener navigator, ActionCallback actionCallback, @NonNull LayoutManager context, @NonNull ReadingMode readingMode) {

    }
}

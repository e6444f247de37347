/*
 * Article row for a two-column feed. After the base binding, it measures the title at the
 * available width and shares four lines between title and summary. When the image has no width
 * yet, it sizes the image to half the row at a 3:2 ratio. Rows of this type can't be dragged or
 * collapsed, and release also unregisters the title from font-size updates.
 */
package app.feed;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.actions.ActionCallback;
import app.articledetails.ReadingMode;
import device.DeviceTypes;
import feeditems.ArticleModel;
import qq.LayoutManager;
import app.layout.FontSizeController;
import model.Article;
import articles.ArticleItem;
import app.listeners.ArticleListener;
import com.ft.ftepaper.android.R;

public final class TwoColumnArticleHolder extends ArticleFlowViewHolder {
    public static final int VIEW_TYPE = 0;

    public TwoColumnArticleHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void release() {
        super.release();
        FontSizeController.INSTANCE.unregister(titleView);
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public void bindViews(@NonNull final ArticleModel model, @NonNull final ArticleListener navigator, final ActionCallback actionCallback, @NonNull final LayoutManager context, @NonNull final ReadingMode readingMode) {
        super.bindViews(model, navigator, actionCallback, context, readingMode);

        // 24dp is taken off the model width for the text area. At zero or below, the tag and the
        // line split are skipped. Example: width 400 at density 2 gives 352.
        int contentWidth = ((model.width - (int) (24 * DeviceTypes.density)));
        if (contentWidth > 0) {
            itemView.setTag(R.string.home_feed_single_cell_is_left, model.isLeft);

            Article article = model.article;
            // A null title is measured as an empty string so that StaticLayout gets non-null text.
            String textContent = article.title != null ? article.title : "";
            // Title gets up to four lines, the summary fills whatever is left of them
            StaticLayout firstTitleLayout = new StaticLayout(textContent, titleView.getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
            // Example: a title that wraps to 3 lines gets 3 and leaves the summary 1 line. A
            // 5-line title is capped at 4, and the summary gets 0 lines and is hidden.
            int titleLine = Math.min(4, firstTitleLayout.getLineCount());
            titleView.setMaxLines(titleLine);

            if (summaryView != null) {
                int summaryLine = Math.max(0, 4 - firstTitleLayout.getLineCount());
                summaryView.setVisibility(summaryLine > 0 ? View.VISIBLE : View.GONE);
                summaryView.setMaxLines(summaryLine);
                summaryView.setText(model.article.getSummary());
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams computeLayoutParams(final int size, final ArticleItem item) {
        final int width;

        // Once the image has been laid out, its real width is used. Otherwise the width is the
        // size minus three left paddings, halved: size 1000 and padding 20 give 470 wide and 313
        // high.
        if (imageView.getWidth() > 0) {
            width = imageView.getWidth();
        } else {
            width = (size - itemView.getPaddingLeft() * 3) / 2;
        }
        final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = width;
        lp.height = width * 2 / 3;
        return lp;
    }
}

/*
 * Article row that also lists related stories. Binding first runs the base article binding and
 * then passes the article's related articles to the stories view, with story clicks and option
 * taps forwarded to the article listener. On scroll the row shrinks its placeholder and slides the
 * story cards sideways by amounts derived from the scroll offset.
 */
package app.feed;

import android.view.View;

import androidx.annotation.NonNull;

import app.actions.ActionCallback;
import app.articledetails.ReadingMode;
import device.DeviceTypes;
import feeditems.ArticleModel;
import qq.LayoutManager;
import model.Article;
import app.listeners.ArticleListener;
import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;

public final class RelatedStoriesHolder extends ArticleFlowViewHolder {
    public static final int VIEW_TYPE = 0;

    public RelatedStoriesView relatedStories;

    public RelatedStoriesHolder(View itemView) {
        super(itemView);
        relatedStories = itemView.findViewById(R.id.related_stories);
    }

    /**
     * The placeholder height only ever shrinks. The first time it is set to dy/5, with -1 marking
     * unset, and after that only when dy/5 is smaller. Example: dy 500 gives 100, and a later dy
     * 600 (120) leaves it at 100.
     */
    @Override
    public void onScroll(int dy) {
        if (placeholderView != null) {
            int height = dy / 5;
            if (placeholderHeight == -1 || placeholderHeight > height) {
                placeholderHeight = height;
                setPlaceholderHeight(placeholderHeight);
            }
        }

        RelatedStoriesView view = relatedStories;
        // Shift the story cards sideways in proportion to the scroll offset, the first ones the least
        int translationX = 0;
        // With dy of 0 or less every card goes back to 0. Example: container width 1000, three
        // cards and dy 90 give 400 + 30 = 430. With exactly two cards dy is divided by 4 instead
        // of 3.
        if (dy > 0) {
            translationX = (int) (view.storiesContainer.getWidth() / 2.5) + dy / (view.storiesContainer.getChildCount() == 2 ? 4 : 3);
        }

        // imageCount starts at the card count capped at 3 and drops by one per card, so the amount
        // subtracted shrinks along the row. With three cards at density 2, the second and third
        // cards get 310 and 370.
        int imageCount = Math.min(view.storiesContainer.getChildCount(), 3);
        for (int i = 0; i < view.storiesContainer.getChildCount(); i++) {
            int offset = (int) (30 * DeviceTypes.density);
            int storyTranslationX = translationX - offset * imageCount;
            // Example: at density 2 the offset is 60, so the first of three cards gets 430 - 180 =
            // 250. A card takes the shift only if the result is positive; otherwise it returns
            // to 0.
            storyTranslationX = storyTranslationX > 0 ? storyTranslationX : 0;

            view.storiesContainer.getChildAt(i).setTranslationX(storyTranslationX);
            imageCount--;
        }
    }

    @Override
    public void bindArticle(@NonNull Service service, @NonNull ArticleModel articleModel, @NonNull ArticleListener navigator, ActionCallback actionCallback, @NonNull LayoutManager context, @NonNull ReadingMode readingMode) {
        super.bindArticle(service, articleModel, navigator, actionCallback, context, readingMode);

        // After the base binding, returns early when the layout has no related stories view.
        if (relatedStories == null) {
            return;
        }
        relatedStories.bind(articleModel.article.relatedArticles, context.settings, new RelatedStoriesListener(navigator));
    }

    private static final class RelatedStoriesListener implements RelatedStoriesView.StoryListener {
        private final ArticleListener listener;

        RelatedStoriesListener(ArticleListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStoryClick(Article article) {
            listener.onArticleClick(article);
        }

        @Override
        public void onStoryOptions(Article article, View target) {
            listener.onArticleOptions(article, target);
        }
    }
}

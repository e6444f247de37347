/*
 * When reset is true, puts a header model for the task's article at the front of the emitted list.
 * The header is a copy of the article with its similar lists cleared and its count set to zero,
 * shown with display mode 2 and item type 101.
 */
package homefeed;

import feeditems.ArticleModel;
import model.Article;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class SimilarsResetter implements Consumer {
    public final SimilarStoriesTask owner;
    public final boolean reset;

    @Override
    public void accept(Object obj) {
        SimilarStoriesTask task = this.owner;
        boolean reset = this.reset;
        List list = (List) obj;

        if (reset) {
            Article item = task.article.copy();

            ArrayList similarStories = item.similarStories;
            if (similarStories != null) {
                similarStories.clear();
            }

            ArrayList similarArticles = item.similarArticles;
            if (similarArticles != null) {
                similarArticles.clear();
            }

            // Setting the count to zero matches the emptied lists on the copy.
            item.similarCount = 0;
            ArticleModel articleModel = new ArticleModel(item);
            articleModel.displayMode = 2;
            articleModel.itemType = 101;
            // The emitted list must be mutable. Index 0 places the header before all loaded items.
            list.add(0, articleModel);
        }
    }

    public SimilarsResetter(SimilarStoriesTask owner, boolean reset) {
        this.owner = owner;
        this.reset = reset;
    }
}

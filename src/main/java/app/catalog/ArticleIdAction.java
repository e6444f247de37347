package app.catalog;

import io.reactivex.rxjava3.functions.Action;
import timber.log.Timber;

/**
 * Runs after a request about one article; kind 0 notes that the article's collections were fetched.
 */
public final class ArticleIdAction implements Action {
    public final String articleId;
    public final int kind;

    public ArticleIdAction(String articleId, int kind) {
        this.articleId = articleId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            Timber.d("Collections of article %s fetched", articleId);
        }
    }
}

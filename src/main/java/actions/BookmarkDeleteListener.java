// Takes the article out of every collection it was saved in, then closes the popup.
package actions;

import android.view.View;

import app.articledetails.CommentsFragment;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import logging.ErrorLogger;
import model.Article;
import userdata.SavedPage;

public final class BookmarkDeleteListener implements View.OnClickListener {
    private final CommentsFragment host;
    private final Article article;

    public BookmarkDeleteListener(CommentsFragment host, Article article) {
        this.host = host;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        for (SavedPage page : host.pages) {
            // outlives the popup, which is closed at once
            host.collectionsService.removeArticle(host.service, page.collectionId, article.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> article.collectionInfo.remove(page.collectionId), ErrorLogger::log);
        }
        host.dismiss();
    }
}

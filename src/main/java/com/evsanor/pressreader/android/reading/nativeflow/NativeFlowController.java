// Loads the articles the reader's flow shows from the back end into their article views.
package com.evsanor.pressreader.android.reading.nativeflow;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;

import app.articledetails.ArticleLoadConsumer;
import app.articledetails.ArticleLoadErrorHandler;
import app.catalog.ArticleApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import model.Article;

public class NativeFlowController {
    public final Service service;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public NativeFlowController(Service service) {
        this.service = service;
    }

    /**
     * Binds what the article already has, then loads its full version into the view (an
     * ArticleDetailsView); a failed load is retried through ArticleLoadErrorHandler.
     */
    public void showArticle(Article article, View view, int position, int adjust, boolean refresh) {
        ArticleDetailsView details = (ArticleDetailsView) view;
        details.service = service;
        details.loading = true;
        details.bindArticle(article, null);
        details.bindHeader();
        details.bindContent();
        details.loadPublicationProfile(article.publicationId);
        disposables.add(ArticleApi.fetchArticle(service, article.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ArticleLoadConsumer(details, refresh),
                        new ArticleLoadErrorHandler(this, article, view, position, adjust, refresh)));
    }

    /** Drops the loads under way. */
    public void reset() {
        disposables.clear();
    }
}

/*
 * Starts the network fetches for the comments fragment's collections popup. With an article, it
 * zips that article's collections with the full collection list, lets CollectionsResponseHandler
 * store and bind the results, and then runs ArticleFollowUpTask. Without an article, it fetches
 * only the full list and passes it to ArticleLoadedConsumer. On both paths errors go to the
 * default error consumer, and the subscription is added to the fragment's disposables so it can be
 * disposed with them.
 */
package app.articledetails;

import java.util.Set;

import requests.ArticleOpenRequest;

import model.Article;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import defaults.DefaultCallbacks;

import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;

/**
 * Loads the collections shown in the popup, together with those of the article if one is given.
 */
public final class ArticleLoadTask implements Runnable {
  public ArticleLoadTask(CommentsFragment owner, Article article, Set ids, ArticleOpenRequest callback) {
    this.owner = owner;
    this.article = article;
    this.ids = ids;
    this.callback = callback;
  }

  @Override
  public final void run() {
    CommentsFragment owner = this.owner;
    Article article = this.article;
    Set ids = this.ids;
    ArticleOpenRequest callback = this.callback;
    CompositeDisposable responses;
    
    // A null article selects the list-only path.
    if (article != null) {
      responses = owner.disposables;
      // zip waits for both requests; if either fails, the combined request fails and the follow-up
      // task does not run.
      Single request =
          Single.zip(
              owner.collectionsService.getArticleCollections(owner.service, article.getArticleId()),
              owner.collectionsService.getCollections(owner.service),
              new CollectionsResponseHandler(owner));
      // Converting to a Completable drops the zipped value, which the handler has already stored
      // on the fragment; observeOn delivers completion on the Android main thread.
      Completable single = new CompletableFromSingle<>(request)
          .observeOn(AndroidSchedulers.mainThread());
      ArticleFollowUpTask task =
          new ArticleFollowUpTask(owner, article, ids, callback);
      CallbackCompletableObserver observer = new CallbackCompletableObserver(DefaultCallbacks.ERROR_CONSUMER, task);
      single.subscribe(observer);

      // Registering the observer lets the fragment cancel the pending request when it disposes its
      // subscriptions.
      responses.add(observer);
    } else {
      responses = owner.disposables;
      Single request =
          owner.collectionsService.getCollections(owner.service).observeOn(AndroidSchedulers.mainThread());
      ArticleLoadedConsumer task = new ArticleLoadedConsumer(owner, ids, callback);
      DefaultCallbacks.ErrorConsumer onError = DefaultCallbacks.ERROR_CONSUMER;
      ConsumerSingleObserver observer = new ConsumerSingleObserver<>(task, onError);

      request.subscribe(observer);
      responses.add(observer);
    }

  }

  public final CommentsFragment owner;
  public final Article article;
  public final Set ids;
  public final ArticleOpenRequest callback;
}

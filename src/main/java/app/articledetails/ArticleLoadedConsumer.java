/*
 * Success callback for the list-only collections fetch. It stores the response JSON on the
 * fragment and then shows the collections popup with no article, for the given ids and callback.
 */
package app.articledetails;

import com.google.gson.JsonElement;

import java.util.Set;

import functions.Consumer;

import requests.ArticleOpenRequest;

/**
 * Stores the collections response and shows the popup without an article.
 */
public final class ArticleLoadedConsumer implements Consumer {
  public ArticleLoadedConsumer(CommentsFragment owner, Set ids, ArticleOpenRequest callback) {
    this.owner = owner;
    this.ids = ids;
    this.callback = callback;
  }

  @Override
  public final void accept(Object value) {
    CommentsFragment owner = this.owner;
    Set ids = this.ids;
    ArticleOpenRequest callback = this.callback;
    JsonElement response = (JsonElement) value;

    owner.collectionsResponse = response;
    owner.showCollections(null, ids, callback, false);
  }

  public final CommentsFragment owner;
  public final Set ids;
  public final ArticleOpenRequest callback;
}

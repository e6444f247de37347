/*
 * Runs after an article's collections have been fetched. It copies the fragment's current
 * collectionInfo onto the article, then asks the fragment to show the collections for that
 * article, the given ids and the open-request callback.
 */
package app.articledetails;

import java.util.Set;

import requests.ArticleOpenRequest;

import model.Article;

import functions.RunnableAction;

/**
 * Finishes article loading after the collections are fetched.
 */
public final class ArticleFollowUpTask implements RunnableAction {
  public ArticleFollowUpTask(CommentsFragment owner, Article article, Set ids, ArticleOpenRequest callback) {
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

    // The collection info is set before showCollections, which receives this same article object.
    article.setCollectionInfo(owner.collectionInfo);
    owner.showCollections(article, ids, callback, false);
  }

  public final CommentsFragment owner;
  public final Article article;
  public final Set ids;
  public final ArticleOpenRequest callback;
}

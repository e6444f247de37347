/*
 * Wraps one article so that invoking it as a no-argument function posts an ArticleEvent for that
 * article on the shared event bus and returns null.
 */
package app.articledetails;

import kotlin.jvm.functions.Function0;

import bus.EventBus;

import events.ArticleEvent;

import model.Article;

/**
 * Posts an event for the article.
 */
public final class ArticleEventFunction implements Function0 {
  public final Article article;
  public ArticleEventFunction(Article article) {
    this.article = article;
  }

  @Override
  public final Object invoke() {
    Article article = this.article;
    EventBus.INSTANCE.post(new ArticleEvent(article));
    return null;
  }
}

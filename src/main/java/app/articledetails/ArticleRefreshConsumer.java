/*
 * One consumer class whose behaviour is chosen by kind. Kind 0 treats the target as an article
 * details view and applies a service change event to it; any other kind casts the target to
 * Updatable and calls update.
 */
package app.articledetails;


import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.util.Objects;

import app.events.ServiceChangedEvent;

import functions.Consumer;

import updates.Updatable;

/**
 * Passes data change updates to the given subscriber
 */
public final class ArticleRefreshConsumer implements Consumer {
  public final int kind;
  public final Object target;
  public ArticleRefreshConsumer(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void accept(Object value) {
    Object target;
    switch(this.kind) {
      case 0:
        target = this.target;
        ServiceChangedEvent event = (ServiceChangedEvent) value;
        // Kind 0 requires a non-null target. The publication profile is reloaded for the new
        // service, and content and footer are rebound only while the article is visible.
        Objects.requireNonNull((ArticleDetailsView) target);
        ((ArticleDetailsView) target).service = event.service;
        ((ArticleDetailsView) target).loadPublicationProfile(((ArticleDetailsView) target).article.publicationId);
        if (((ArticleDetailsView) target).isArticleVisible()) {
          ((ArticleDetailsView) target).bindContent();
          ((ArticleDetailsView) target).bindFooter();
        }
        return;
      default:
        ((Updatable) this.target).update();
    }

  }
}

/*
 * Error callback for article loading. It logs the failure, resets the flow controller and asks it
 * to show the same article again, using the view, position, adjust and refresh values captured at
 * construction.
 */
package app.articledetails;

import android.view.View;

import logging.ErrorLogger;

import com.evsanor.pressreader.android.reading.nativeflow.NativeFlowController;

import java.util.Objects;

import model.Article;

import functions.Consumer;

/**
 * Lambda expression that retries article loading in case of error.
 */
public final class ArticleLoadErrorHandler implements Consumer {
  public final NativeFlowController presenter;
  public final Article article;
  public final View view;
  public final int position;
  public final int adjust;
  public final boolean refresh;

  public ArticleLoadErrorHandler(NativeFlowController presenter, Article article, View view, int position,
      int adjust, boolean refresh) {
    this.presenter = presenter;
    this.article = article;
    this.view = view;
    this.position = position;
    this.adjust = adjust;
    this.refresh = refresh;
  }

  @Override
  public final void accept(Object throwable) {
    NativeFlowController instance = this.presenter;
    Article article = this.article;
    View view = this.view;
    int position = this.position;
    int adjust = this.adjust;
    boolean refresh = this.refresh;
    Throwable cause = (Throwable) throwable;
    // With no controller this throws NullPointerException before anything is logged or retried.
    Objects.requireNonNull(instance);
    ErrorLogger.log(cause);
    instance.reset();
    // The retry reuses the original arguments unchanged.
    instance.showArticle(article, view, position, adjust, refresh);
  }
}

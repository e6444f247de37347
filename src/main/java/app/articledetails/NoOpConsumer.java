/*
 * Shared success callback for follow requests. It accepts a FollowResult and discards it, so a
 * request can be subscribed with only error handling; values of other types fail the cast.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import functions.Consumer;

import profiles.FollowResult;

/**
 * Intentionally does nothing but allows to subscribe.
 */
public final class NoOpConsumer implements Consumer {
  public static final NoOpConsumer INSTANCE = new NoOpConsumer();

  @Override
  public final void accept(Object result) {
    FollowResult value = (FollowResult) result;
    ColorDrawable drawable = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
  }
}

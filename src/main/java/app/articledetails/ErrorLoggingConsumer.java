/*
 * Shared error callback that casts its value to Throwable and passes it to ErrorLogger; it is the
 * failure handler for follow requests.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import logging.ErrorLogger;

import functions.Consumer;

public final class ErrorLoggingConsumer implements Consumer {
  public static final ErrorLoggingConsumer INSTANCE = new ErrorLoggingConsumer();

  @Override
  public final void accept(Object value) {
    Throwable error = (Throwable) value;
    ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
    ErrorLogger.log(error);
  }
}

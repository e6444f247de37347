/*
 * Shared consumer that logs a Throwable, plus a static helper that copies a config source's value
 * into a builder and returns the built config.
 */
package app.articledetails;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import logging.ErrorLogger;

import config.Config;

import functions.Consumer;

import settings.ConfigSource;

public final class ErrorLoggingHandler implements Consumer {
  public static final ErrorLoggingHandler INSTANCE = new ErrorLoggingHandler();

  /**
   * The caller's builder is changed in place, so it still holds the copied value after build
   * returns.
   */
  public static Config applyConfig(ConfigSource source, Config.Builder builder) {
    builder.setValue(source.getValue());
    return builder.build();
  }

  @Override
  public void accept(Object value) {
    Throwable error = (Throwable) value;
    ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
    ErrorLogger.log(error);
  }
}

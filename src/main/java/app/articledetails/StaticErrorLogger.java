/*
 * Shared consumer that casts its value to Throwable and logs it through ErrorLogger; a
 * non-Throwable value fails the cast.
 */
package app.articledetails;

import logging.ErrorLogger;

import functions.Consumer;

/**
 * Logs the given error.
 */
public final class StaticErrorLogger implements Consumer {
  public static final StaticErrorLogger INSTANCE = new StaticErrorLogger();

  @Override
  public final void accept(Object value) {
    Throwable error = (Throwable) value;
    int requestCode = CommentsFragment.requestCode;
    ErrorLogger.log(error);
  }
}

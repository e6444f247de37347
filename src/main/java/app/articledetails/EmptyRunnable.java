/*
 * Shared no-op action for callers that need a RunnableAction but have nothing to run.
 */
package app.articledetails;

import functions.RunnableAction;

/**
 * Action that does nothing.
 */
public final class EmptyRunnable implements RunnableAction {
  public static final EmptyRunnable INSTANCE = new EmptyRunnable();

  @Override
  public final void run() {
    int requestCode = CommentsFragment.requestCode;
  }
}

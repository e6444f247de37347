/*
 * Shared consumer that accepts an int array result and ignores it; a value that is not an int
 * array fails the cast.
 */
package app.articledetails;

import functions.Consumer;

/**
 * Intentionally does nothing.
 */
public final class IntArrayNoOpConsumer implements Consumer {
  public static final IntArrayNoOpConsumer INSTANCE = new IntArrayNoOpConsumer();

  @Override
  public final void accept(Object result) {
    int[] values = (int[]) result;
    int requestCode = CommentsFragment.requestCode;
  }
}

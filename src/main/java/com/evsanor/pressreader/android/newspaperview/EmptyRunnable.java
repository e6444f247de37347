package com.evsanor.pressreader.android.newspaperview;

/**
 * A shared no-op action, so callers reuse instance instead of allocating.
 */
public final class EmptyRunnable implements zt.a_2 {
    public static final EmptyRunnable instance = new EmptyRunnable();

    @Override
    public void run() {
        // Intentionally does nothing.
    }
}

/*
 * A single shared Action whose run does nothing, for RxJava calls that need a callback.
 */
package com.evsanor.pressreader.android.newspaperview;

public final class EmptyRunnable implements io.reactivex.rxjava3.functions.Action {
    public static final EmptyRunnable instance = new EmptyRunnable();

    @Override
    public void run() {
        // Intentionally does nothing.
    }
}

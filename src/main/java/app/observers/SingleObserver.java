// A single's observer that hands its value or error to two consumers, and can be disposed.
package app.observers;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * The AtomicReference slot holds the upstream Disposable and also serves as the disposed flag,
 * because it holds DISPOSED after termination or dispose.
 */
public final class SingleObserver<T> extends AtomicReference<Disposable> implements io.reactivex.rxjava3.core.SingleObserver<T>, Disposable {
    private final Consumer<? super T> onSuccess;
    private final Consumer<? super Throwable> onError;

    public SingleObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts only the first Disposable; a later one is disposed and reported to
        // RxJavaPlugins.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(T value) {
        // Marked disposed before the consumer runs, so isDisposed is already true inside it.
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccess.accept(value);
        } catch (Throwable e) {
            // The consumer is the end of the chain, so its exception goes to the global
            // RxJavaPlugins handler.
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onError(Throwable error) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onError.accept(error);
        } catch (Throwable e) {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void dispose() {
        // Swaps in DISPOSED and disposes what was held, but does nothing once the single has
        // ended.
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}

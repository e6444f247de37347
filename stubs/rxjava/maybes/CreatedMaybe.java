// Stand-in for an RxJava internal that app code cannot reach: a Maybe made from a MaybeOnSubscribe,
// as Maybe.create makes it, but with its emitter public. RxJava keeps its own create-emitter
// package-private, and CommentsThreadPresenter.emitSubscriptionState reads the emitter's state (the
// resource, or DISPOSED once terminated) and drives its downstream itself.
package maybes;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.internal.disposables.CancellableDisposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class CreatedMaybe<T> extends Maybe<T> {
    private final MaybeOnSubscribe<T> source;

    public CreatedMaybe(MaybeOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        EmitterImpl<T> emitter = new EmitterImpl<>(observer);
        observer.onSubscribe(emitter);
        try {
            source.subscribe(emitter);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            emitter.onError(e);
        }
    }

    /**
     * Unlike RxJava's own Maybe.create emitter, which is a package-private nested class with a
     * package-private downstream field, this emitter class and its downstream field are public.
     */
    public static final class EmitterImpl<T> extends AtomicReference<Disposable> implements MaybeEmitter<T>, Disposable {
        public final MaybeObserver<? super T> downstream;

        EmitterImpl(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSuccess(T value) {
            Disposable previous = getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
                try {
                    if (value == null) {
                        downstream.onError(new NullPointerException("onSuccess called with a null value."));
                    } else {
                        downstream.onSuccess(value);
                    }
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (!tryOnError(t)) {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public boolean tryOnError(Throwable t) {
            Disposable previous = getAndSet(DisposableHelper.DISPOSED);
            if (previous == DisposableHelper.DISPOSED) {
                return false;
            }
            try {
                downstream.onError(t == null ? new NullPointerException("onError called with a null Throwable.") : t);
            } finally {
                if (previous != null) {
                    previous.dispose();
                }
            }
            return true;
        }

        @Override
        public void onComplete() {
            Disposable previous = getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
                try {
                    downstream.onComplete();
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }

        @Override
        public void setDisposable(Disposable d) {
            DisposableHelper.set(this, d);
        }

        @Override
        public void setCancellable(Cancellable c) {
            setDisposable(new CancellableDisposable(c));
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}

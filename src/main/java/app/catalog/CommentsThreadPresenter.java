/*
 * Serves three roles, depending on what target holds. As an ObservableOnSubscribe it builds the
 * comment thread's view holders up front and emits them as (position, holder) pairs. As a Filter2
 * it delegates to a Function1, and emitSubscriptionState ends a Maybe with the subscription state
 * of a Service. Each method casts target, so the caller must pass the matching type.
 */
package app.catalog;

import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;

import kotlin.jvm.functions.Function1;

import clicks.ClickHandler;
import commentlist.CommentsAdapter;
import io.reactivex.rxjava3.disposables.Disposable;
import functions.Filter2;
import helpers.LambdaInvoker;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import maybes.CreatedMaybe;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.MaybeEmitter;
import app.main.SubscriptionState;

public final class CommentsThreadPresenter implements Filter2, ObservableOnSubscribe {
    /**
     * Holds a RawCommentsThreadView, a Function1 or a Service, depending on which method is used.
     */
    public final Object target;

    public CommentsThreadPresenter(Object obj) {
        this.target = obj;
    }

    /**
     * Emits up to ten comment views, followed by a "show more" view when there are more comments,
     * or a single view of type 3 when there are none.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        RawCommentsThreadView threadView = (RawCommentsThreadView) this.target;
        int pageSize = RawCommentsThreadView.PAGE_SIZE;
        // The count is capped at 10. A thread of 25 gives holders at positions 0 to 9 plus a "show
        // more" holder at 10, while a thread of 7 gives 7 holders and no extra.
        int min = Math.min(10, threadView.thread.count());
        if (min != 0) {
            for (int i = 0; i < min; i++) {
                Pair pair = new Pair<>(i, (CommentsAdapter.CommentViewHolder) threadView.adapter.onCreateViewHolder(threadView.container, 0));
                ObservableEmitter observableEmitter = emitter;
                observableEmitter.onNext(pair);
                // Stops creating comment holders as soon as the downstream disposes.
                if (observableEmitter.isDisposed()) {
                    break;
                }
            }
            if (threadView.thread.count() > 10) {
                // View type 2 is the info holder. Its show_more_comments button gets a
                // ClickHandler bound to the thread view with kind 1.
                RecyclerView.ViewHolder moreHolder = (CommentsAdapter.InfoViewHolder) threadView.adapter.onCreateViewHolder(threadView.container, 2);
                moreHolder.itemView.findViewById(R.id.show_more_comments).setOnClickListener(new ClickHandler(threadView, 1));
                Pair pair = new Pair<>(10, moreHolder);
                emitter.onNext(pair);
            }
            return;
        }
        // View type 3 is used only when the thread has zero comments, and it is emitted at
        // position 0.
        CommentsAdapter.InfoViewHolder emptyHolder = (CommentsAdapter.InfoViewHolder) threadView.adapter.onCreateViewHolder(threadView.container, 3);
        Pair pair = new Pair<>(0, emptyHolder);
        emitter.onNext(pair);
    }

    @Override
    public final boolean test(Object obj) {
        // The same object is passed as both named arguments, and the Boolean result is unboxed.
        return ((Boolean) LambdaInvoker.invoke((Function1) this.target, "$tmp0", obj, "p0", obj)).booleanValue();
    }

    public final void emitSubscriptionState(MaybeEmitter emitter) {
        // The emitter must be RxJava's CreatedMaybe EmitterImpl, since the casts below fail for
        // any other Maybe emitter.
        SubscriptionState state = ServiceStates.find((Service) this.target);
        if (state != null) {
            CreatedMaybe.EmitterImpl maybeEmitter = (CreatedMaybe.EmitterImpl) emitter;
            Object current = maybeEmitter.get();
            DisposableHelper disposed = DisposableHelper.DISPOSED;
            if (current != disposed) {
                // getAndSet swaps in DISPOSED atomically, so only one terminal signal reaches
                // downstream even if another thread disposes at the same time. The previous
                // resource is disposed after the signal.
                Disposable previous = (Disposable) maybeEmitter.getAndSet(disposed);
                if (previous != disposed) {
                    try {
                        maybeEmitter.downstream.onSuccess(state);
                    } finally {
                        if (previous != null) {
                            previous.dispose();
                        }
                    }
                }
            }
        }
        // After onSuccess the emitter already holds DISPOSED, so this block does nothing. It
        // signals onComplete only when no state was found.
        CreatedMaybe.EmitterImpl maybeEmitter = (CreatedMaybe.EmitterImpl) emitter;
        Object current = maybeEmitter.get();
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            Disposable previous = (Disposable) maybeEmitter.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    maybeEmitter.downstream.onComplete();
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }
    }
}

// The comments thread drawn row by row into its container: the first page of comments, then
// a "show more" row that adds the rest (CommentsThreadPresenter makes the rows).
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.util.Pair;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.catalog.CommentsThreadPresenter;
import commentdata.CommentItem;
import commentlist.CommentsAdapter;
import io.reactivex.rxjava3.core.Observable;

public class RawCommentsThreadView extends CommentsThreadView {
    /** The comments shown before "show more". */
    public static final int PAGE_SIZE = 10;

    public final CommentThread thread = new CommentThread();
    public final CommentsAdapter adapter = new CommentsAdapter(thread);
    public final LinearLayout container;

    public RawCommentsThreadView(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    /** Shows the thread's comments: its first page and, when there are more, the show-more row. */
    @SuppressWarnings("unchecked")
    public void bind(List<CommentItem> comments) {
        thread.comments.clear();
        thread.comments.addAll(comments);
        container.removeAllViews();
        progressView.setVisibility(GONE);
        Observable.create(new CommentsThreadPresenter(this)).subscribe(o -> {
            Pair<Integer, RecyclerView.ViewHolder> pair = (Pair<Integer, RecyclerView.ViewHolder>) o;
            container.addView(pair.second.itemView);
            adapter.onBindViewHolder(pair.second, pair.first);
        });
    }

    /** Replaces the show-more row by the remaining comments. */
    public void showMore() {
        container.removeViewAt(container.getChildCount() - 1);
        for (int i = PAGE_SIZE; i < thread.count(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(container, 0);
            container.addView(holder.itemView);
            adapter.onBindViewHolder(holder, i);
        }
    }

    /** The comments of the thread. */
    public static final class CommentThread {
        public final List<CommentItem> comments = new ArrayList<>();

        public int count() {
            return comments.size();
        }
    }
}

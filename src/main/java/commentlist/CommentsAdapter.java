// The rows of a comments thread: a comment (type 0), the show-more row (2) and the empty row (3).
package commentlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.ft.ftepaper.android.R;

import commentdata.CommentItem;

/**
 * Both the row count and the comment rows come from the thread passed in; the adapter keeps no
 * list of its own.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RawCommentsThreadView.CommentThread thread;

    public CommentsAdapter(RawCommentsThreadView.CommentThread thread) {
        this.thread = thread;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 rows are plain TextViews, type 2 inflates the show-more layout, and any other
        // type, 3 included, gets the empty-comments text.
        if (viewType == 0) {
            return new CommentViewHolder(new TextView(parent.getContext()));
        }
        if (viewType == 2) {
            return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_show_more, parent, false));
        }
        TextView empty = new TextView(parent.getContext());
        empty.setText(R.string.comments_empty);
        return new InfoViewHolder(empty);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only comment rows are filled here; show-more and empty rows keep what onCreateViewHolder
        // gave them.
        if (holder instanceof CommentViewHolder) {
            // position is used directly as an index into thread.comments; a null user name or text
            // prints as "null" in the row.
            CommentItem comment = thread.comments.get(position);
            ((TextView) holder.itemView).setText(comment.getUserName() + ": " + comment.getText());
        }
    }

    @Override
    public int getItemCount() {
        // The thread decides the row count; the adapter adds no rows of its own for show-more or
        // empty.
        return thread.count();
    }

    public static final class CommentViewHolder extends RecyclerView.ViewHolder {
        public CommentViewHolder(TextView view) {
            super(view);
        }
    }

    public static final class InfoViewHolder extends RecyclerView.ViewHolder {
        public InfoViewHolder(android.view.View view) {
            super(view);
        }
    }
}

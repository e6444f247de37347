// A list of articles (an article's similar articles): shown once loaded (UiUpdateConsumer), each
// row opens its article through the listener; reloaded on a FeedRefreshEvent.
package feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.newspaperview.UiUpdateConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.articledetails.ClickListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import listeners.ArticleListener;
import app.articledetails.ErrorLoggingHandler;
import model.Article;

/**
 * Shows articles as tappable title rows and hides itself while there are none. load stores a
 * Callable and a listener and calls reload, which runs the Callable in a Single, switches to the
 * main thread and hands the result to UiUpdateConsumer, with errors going to ErrorLoggingHandler.
 * buildItems keeps only titled articles, ItemsAdapter turns them into rows that call the listener,
 * and onItemsShown sets the view's visibility from the row count. Subscriptions collect in one
 * CompositeDisposable that is cleared when the view leaves the window.
 */
public class FeedListView extends FrameLayout {
    public final RecyclerView recyclerView;
    public ItemsAdapter adapter;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public ArticleListener listener;
    private Callable<List<Article>> source;

    public FeedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setVisibility(GONE);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the source's articles, asked again on each reload. */
    public void load(Callable<List<Article>> source, ArticleListener listener) {
        this.source = source;
        this.listener = listener;
        reload();
    }

    public void reload() {
        // Subscribing happens on the calling thread, and fromCallable runs source there; source
        // must have been set by load, or fromCallable rejects the null. Each call adds another
        // disposable, so an earlier load still running is not cancelled.
        disposables.add(Single.fromCallable(source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UiUpdateConsumer(this, 1), ErrorLoggingHandler.INSTANCE));
    }

    /** The rows: the articles that have a title. */
    public List<Article> buildItems(List list) {
        List<Article> items = new ArrayList<>();
        // Entries that are not Article, and articles with a null title, are dropped while order is
        // kept: article "A", a String and an untitled article give one row, "A".
        for (Object item : list) {
            if (item instanceof Article && ((Article) item).title != null) {
                items.add((Article) item);
            }
        }
        return items;
    }

    /** Without rows the list takes no room. */
    public void onItemsShown() {
        // Reads adapter, so an adapter must be set before this runs, or it throws
        // NullPointerException.
        setVisibility(adapter.getItemCount() == 0 ? GONE : VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear rather than dispose keeps the composite usable, so a reload after the view is
        // attached again can still add subscriptions.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    public static class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final FeedListView view;
        private final List<Article> items;

        public ItemsAdapter(FeedListView view, List<Article> items) {
            this.view = view;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // The padding values are pixels, not dp.
            text.setPadding(0, 8, 0, 8);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Article article = items.get(position);
            ((TextView) holder.itemView).setText(article.title);
            // Rows are recycled, so each bind sets a new listener; it reads view.listener at bind
            // time, so a listener passed by a later load applies to rows bound after it.
            holder.itemView.setOnClickListener(new ClickListener(view.listener, article, 1));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

// The article flow's list: an issue's articles in reading order, a page header row before each
// page's first article; reload asks the issue's provider for its articles.
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.articledetails.ReadingMode
import app.feed.FeedViewHolderFactory
import blocks.ArticleCardView
import blocks.PageHeaderBlock
import com.ft.ftepaper.android.R
import feeditems.ArticleModel
import homefeed.IssueArticlesProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import issue.Article
import items.ArticleItem
import items.FlowItem
import reader.flow.AdapterStateListener
import ui.FragmentCallback

/**
 * The constructor starts the first load through init, and the list stays empty until that load's
 * result arrives on the main thread.
 */
class ArticleFlowAdapter(
    private val provider: IssueArticlesProvider,
    private val viewHolderFactory: FeedViewHolderFactory,
    private val articlesModel: ArticlesModel,
    private val pageController: PageController,
    private val modeType: ReadingMode,
    private val readingMode: ReadingMode,
    private val showPageHeaders: Boolean,
    private val stateListener: AdapterStateListener,
    private val callback: FragmentCallback,
    private val header: View?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The articles the screen's list holds. */
    class ArticlesModel {
        /**
         * Filled alongside data by reload but holds articles only, so its indexes differ from
         * data's when page headers are shown.
         */
        val articles = ArrayList<Article>()
    }

    /** Finds the pages the previews show. */
    class PageController

    /** The rows the user picked; the listener hears each change. */
    class Selection {
        private val items = HashSet<Int>()
        private var listener: Runnable? = null

        /**
         * The listener runs on every clear, even when nothing was selected.
         */
        fun clear() {
            items.clear()
            listener?.run()
        }

        fun setListener(listener: Runnable?) {
            this.listener = listener
        }
    }

    val selection = Selection()

    /**
     * Header rows are FlowItem(PageHeaderBlock) and article rows are ArticleItem(ArticleCardView);
     * the view type and binding are chosen from the block.
     */
    val data = ArrayList<FlowItem>()

    /** Run once after the next reload has filled the list. */
    var postReloadTask: Runnable? = null

    /**
     * Holds the running load, which is disposed before each new one so a slower earlier result
     * cannot overwrite a newer list.
     */
    private var loading: Disposable? = null

    init {
        reload(false)
    }

    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * The index is into data, headers included; header rows never match, and -1 means no row holds
     * an article with that id.
     */
    fun indexOfArticle(article: Article): Int = data.indexOfFirst { (it.block as? ArticleCardView)?.article?.id == article.id }

    /** Loads the issue's articles again; refresh starts from a reset provider. */
    fun reload(refresh: Boolean) {
        if (refresh) provider.reset()
        loading?.dispose()
        // Both lists are cleared only when the new result arrives, so the old rows stay visible
        // while loading, and on error they are left as they were.
        loading = provider.loadArticles()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ models ->
                data.clear()
                articlesModel.articles.clear()
                var page = -1
                for (model in models) {
                    if (model !is ArticleModel) continue
                    // Models that are not ArticleModel, or whose article is missing from
                    // loadedArticles, are skipped.
                    val article = provider.loadedArticles.firstOrNull { it.id == model.article.id } ?: continue
                    // page starts at -1, so the first article always gets a header; after that a
                    // header is added at each change of page. For example, pages 3, 3, 4, 3 give
                    // headers 3, 4, 3.
                    if (showPageHeaders && article.page.number != page) {
                        page = article.page.number
                        data.add(FlowItem(PageHeaderBlock(page)))
                    }
                    articlesModel.articles.add(article)
                    data.add(ArticleItem(ArticleCardView(article)))
                }
                notifyDataSetChanged()
                stateListener.onLoaded()
                // The task is cleared before it runs, so it runs once even if it starts another
                // reload.
                postReloadTask?.let { postReloadTask = null; it.run() }
            }, { stateListener.onError(it) })
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = if (data[position].block is PageHeaderBlock) TYPE_PAGE_HEADER else TYPE_ARTICLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(
            if (viewType == TYPE_PAGE_HEADER) R.layout.article_flow_page_header else R.layout.article_flow_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both layouts are expected to hold a TextView with the id title.
        val title = holder.itemView.findViewById<TextView>(R.id.title)
        when (val block = data[position].block) {
            is PageHeaderBlock -> title.text = holder.itemView.context.getString(R.string.article_flow_page, block.pageNumber)
            is ArticleCardView -> {
                title.text = block.article.title
                // Only article rows get a click listener; a reused header row keeps whatever
                // listener its view already had.
                holder.itemView.setOnClickListener { callback.onArticleClicked(block.article) }
            }
        }
    }

    companion object {
        const val TYPE_ARTICLE = 1
        const val TYPE_PAGE_HEADER = 12
    }
}

// The home screen: the top-news feed (or the feed it is opened with) in a list of feed rows, its next pages loaded as the list reaches its end.
package app.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articledetails.ReadingMode
import app.feed.FeedViewHolderFactory
import app.home.feed.ArticleFeedAdapter
import app.feed.ParallaxViewHolder
import android.widget.TextView
import app.listeners.ArticleListener
import app.listeners.ArticleSelectListener
import app.model.SectionModel
import articles.ArticleSelection
import homefeed.ArticleListFeed
import app.navigation.Navigation
import model.Article
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.ft.ftepaper.android.R
import feeditems.ArticleModel
import feeditems.BaseListItemModel
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import homefeed.CategoryFeed
import homefeed.DeviceList
import homefeed.TopNewsFeed
import homefeed.TopNewsFeedView
import qq.LayoutManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class HomeFeedFragment : BaseFragment(), ArticleListener, ArticleSelectListener {

    /** The feed shown; the top-news feed unless the screen is opened with another. */
    var source: DeviceList? = null
    lateinit var feed: DeviceList
    lateinit var layoutManager: LayoutManager
    val adapter = Adapter()
    private val disposables = CompositeDisposable()
    private var loading = false
    private var endReached = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home_feed, container, false)

    /** A search section's "see all": its stories as a fixed selection. */
    override fun onSelect(type: SectionModel.Type, view: TextView, query: String?, results: List<Article>?) {
        open(requireContext(), ArticleListFeed(feed.service, ArticleSelection(null, results.orEmpty())))
    }

    /** A section's "more in" row: the section's category feed (its id is the category's). */
    override fun onSectionContinue(section: HomeFeedSection) {
        open(requireContext(), CategoryFeed(feed.service, section, section.id.toString()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        feed = source ?: TopNewsFeed(null)
        layoutManager = (feed as? TopNewsFeedView)?.layoutManager ?: LayoutManager(view.context)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (last >= adapter.itemCount - 1) {
                    loadNextPage()
                }
            }
        })
        loadNextPage()
    }

    /** Appends the feed's next (older) page; a page without articles, or a feed that holds all it has, ends the paging. */
    fun loadNextPage() {
        if (loading || endReached) {
            return
        }
        loading = true
        disposables.add(feed.loadNextPage()
            .concatMap { feed.processItems(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                loading = false
                if (feed.needsReset()) {
                    feed.reset()
                    adapter.items.clear()
                }
                endReached = page.none { it is ArticleModel } || feed.endReached || feed.isLoaded()
                feed.onItemsLoaded(page)
                adapter.items.addAll(page)
                adapter.notifyDataSetChanged()
            }, { error ->
                loading = false
                Timber.e(error)
            }))
    }

    override fun onDestroyView() {
        disposables.clear()
        loading = false
        super.onDestroyView()
    }

    override fun onArticleClick(article: Article) {
        app.articledetails.ArticleDetailsFragment.open(requireContext(), article)
    }

    override fun onArticleOptions(article: Article, view: View) {
        app.articledetails.CommentsFragment.show(childFragmentManager, feed.service, article)
    }

    /** The feed's rows; each row type gets its layout and holder from the factory's map. */
    inner class Adapter : RecyclerView.Adapter<ParallaxViewHolder<BaseListItemModel>>() {
        val items = ArrayList<BaseListItemModel>()
        /** The top-news feed's rows come from the full map; the feeds opened from it use the home's article rows. */
        private val factory by lazy { if (source == null) FeedViewHolderFactory() else ArticleFeedAdapter() }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = items[position].type

        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParallaxViewHolder<BaseListItemModel> {
            val holder = factory.createViewHolder(parent, viewType).setDefaultFilter()
            return holder as ParallaxViewHolder<BaseListItemModel>
        }

        override fun onBindViewHolder(holder: ParallaxViewHolder<BaseListItemModel>, position: Int) {
            holder.bind(feed.service, items[position], this@HomeFeedFragment, null, layoutManager, ReadingMode.TopNews)
        }

        override fun onViewRecycled(holder: ParallaxViewHolder<BaseListItemModel>) {
            holder.recycle()
        }
    }

    companion object {
        /** Shows the home feed (or the given feed) on the launcher's router, over its current screen. */
        @JvmStatic
        @JvmOverloads
        fun open(context: Context, feed: DeviceList? = null) {
            Navigation.getRouterFragment(context)?.showFragment(HomeFeedFragment().apply { source = feed })
        }
    }
}

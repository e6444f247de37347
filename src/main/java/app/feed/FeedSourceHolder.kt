/*
 * Shows one newspaper issue in the feed: a page-set preview with its masthead or title, a page
 * count, the date of the first page and click handlers. bind looks the publication up in the
 * catalog. When the publication or its masthead is missing, bind fetches the issue and then its
 * info, and MastheadCallback or ErrorCallback finishes the row on the main thread by calling
 * bindPageSet. Otherwise bind builds the masthead URL itself and calls bindPageSet at once.
 * Pending loads are kept in loadDisposable, which recycle clears along with the page images.
 */
package app.feed

import android.view.View
import android.widget.TextView
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView
import app.catalog.NewspaperApi
import app.inject.AppContext
import app.reading.PageSetClickListener
import app.listeners.ArticleListener
import app.items.NewspaperItem
import settings.SchedulerProvider
import app.actions.ActionCallback
import device.DeviceTypes
import app.images.GlideHelper
import qq.LayoutManager as ArticleLayoutManager
import app.articledetails.ReadingMode
import app.models.OwnerFeedItem
import app.mappers.MapperAdapter
import app.callbacks.ConsumerAdapter
import app.injection.ErrorAdapter
import compat.ThemeUtils

class FeedSourceHolder(itemView: View) : ParallaxViewHolder<OwnerFeedItem>(itemView) {
    val statusText: TextView
    val pagesAmountText: TextView
    val dateText: TextView
    val pageSetView: PageSetView
    val contextMenuView: View
    /**
     * Holds the in-flight issue request of the current bind; clearing it in recycle disposes the
     * observer, so a late result cannot bind a holder that has moved on to another item.
     */
    private val loadDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    var service: Service? = null

    init {
        this.statusText = itemView.findViewById<View>(R.id.status) as TextView
        this.pagesAmountText = itemView.findViewById<View>(R.id.tv_pages_amount) as TextView
        this.dateText = itemView.findViewById<View>(R.id.tv_date) as TextView
        this.pageSetView = itemView.findViewById<View>(R.id.pages_frame) as PageSetView
        this.contextMenuView = itemView.findViewById(R.id.image_contextMenu)
    }

    override fun recycle() {
        GlideHelper.clear(pageSetView.context, pageSetView.pageViews)
        loadDisposable.clear()
    }

    override fun bind(service: Service, item: OwnerFeedItem, listener: ArticleListener,
                      actionCallback: ActionCallback?, itemLayoutManager: ArticleLayoutManager,
                      readingMode: ReadingMode) {
        this.service = service
        val newspaperItem = item.newspaperItem

        val catalog = AppContext.get().catalog()
        val publication = catalog.getPublication(null, newspaperItem.publicationId)

        // Without a masthead in the catalog, the page set is bound only after the network round
        // trip, so the row stays unbound until MastheadCallback or ErrorCallback runs.
        if (publication == null || publication.masthead == null) {
            val disposables = loadDisposable
            val issueRequest = NewspaperApi.fetchIssue(service, newspaperItem.issueId)
            // The first response is flat-mapped through IssueFromJson into a second request for
            // the issue info, and results are observed on the main thread because both callbacks
            // update views.
            val mapper = MapperAdapter(IssueFromJson(service), 2)
            val mappedRequest = io.reactivex.rxjava3.internal.operators.single.SingleFlatMap(issueRequest, mapper).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
                    ConsumerAdapter(MastheadCallback(this, newspaperItem, listener, itemLayoutManager), 1),
                    ErrorAdapter(ErrorCallback(this, newspaperItem, listener, itemLayoutManager), 5))
            mappedRequest.subscribe(observer)
            // Adding the observer is what lets recycle dispose it.
            disposables.add(observer)
        } else {
            val height = statusText.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
            val context = statusText.context
            // Day mode prefers the colour image and falls back to the white one, while night mode
            // uses only the white image, so a masthead with only a colour image shows no image at
            // night. The URL is the base URL, the image id, ?encoding=png and &height= with the
            // masthead height in pixels.
            val isDay = !ThemeUtils.isNightMode(context)
            var imageSrc: String? = null
            val masthead = publication.masthead
            if (masthead != null) {
                // In the dark theme the white masthead image is used.
                if (masthead.colorImageId != null && isDay) {
                    imageSrc = ("${(SchedulerProvider.current().value as SchedulerProvider).baseUrl}${masthead.colorImageId}?encoding=png"
                            + String.format("&height=%s", height))
                } else if (masthead.whiteImageId != null) {
                    imageSrc = ("${(SchedulerProvider.current().value as SchedulerProvider).baseUrl}${masthead.whiteImageId}?encoding=png"
                            + String.format("&height=%s", height))
                }
            }
            bindPageSet(newspaperItem, publication.title, imageSrc, publication.rightToLeft, listener, itemLayoutManager)
        }
    }

    /**
     * Binds the issue into the row. It is called from bind directly or later from MastheadCallback
     * and ErrorCallback, and ErrorCallback passes a null source name and image URL. Several steps
     * read pages, and the date needs at least one page.
     */
    fun bindPageSet(pageSet: NewspaperItem, sourceName: String?, imageUrl: String?, isRtl: Boolean,
                    listener: ArticleListener, itemLayoutManager: ArticleLayoutManager) {
        pageSetView.setOuterPaddingNeeded(false)
        pageSetView.bindPages(pageSet.pages, pageSet.startIndex, isRtl, false, listener, itemLayoutManager)

        ArticleBinder.Companion.bindSource(sourceName, imageUrl, statusText)

        // A single page selects the singular string; any other count, zero included, selects the
        // plural one.
        val amountRes = if (pageSet.pages.size == 1) R.string.article_flow_bookmarks_page_set_page_amount else R.string.article_flow_bookmarks_page_set_pages_amount
        pagesAmountText.text = String.format(pagesAmountText.context.getString(amountRes), pageSet.pages.size)

        val pageSetBackgroundRes: Int
        if (pageSet.pages.size > 1) {
            // Two or more pages get a right and bottom padding of 2 dp (for example 6 px at
            // density 3) plus the multi-page background. A single page resets both, because a
            // reused holder may still carry them from an earlier item.
            val padding = (2 * DeviceTypes.density).toInt()
            pageSetView.setPadding(0, 0, padding, padding)
            pageSetBackgroundRes = R.drawable.bookmarks_multiple_page_set_background
        } else {
            pageSetView.setPadding(0, 0, 0, 0)
            pageSetBackgroundRes = android.R.color.transparent
        }
        pageSetView.setBackgroundResource(pageSetBackgroundRes)

        // pages[0] requires the page set to hold at least one page.
        dateText.text = pageSet.pages[0].date
        itemView.setOnClickListener(PageSetClickListener(pageSet, listener, 3))
        contextMenuView.setOnClickListener(ContextMenuClickListener(listener, pageSet, this))
    }

    companion object
}

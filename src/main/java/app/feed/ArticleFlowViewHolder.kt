// The feed's one-article row: title, summary, source and image of an ArticleModel; a tap opens the article.
package app.feed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import app.actions.ActionCallback
import app.articledetails.ReadingMode
import app.images.ImageUrls
import app.listeners.ArticleListener
import articles.ArticleItem
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import feeditems.ArticleModel
import qq.LayoutManager as ArticleLayoutManager

open class ArticleFlowViewHolder(itemView: View) : ParallaxViewHolder<ArticleModel>(itemView) {

    /** Run after each bind; ParallaxViewHolder.setDefaultFilter sets it. */
    @JvmField
    var placeholderFilter: ((ArticleFlowViewHolder) -> Unit)? = null
    @JvmField
    val headerView: View? = itemView.findViewById(R.id.header)
    @JvmField
    val titleView: TextView = itemView.findViewById(R.id.title)
    @JvmField
    val summaryView: TextView? = itemView.findViewById(R.id.summary)
    @JvmField
    val sourceView: TextView? = itemView.findViewById(R.id.source)
    @JvmField
    val imageView: ImageView? = itemView.findViewById(R.id.image)
    @JvmField
    var model: ArticleModel? = null
    protected var listWidth = 0

    override fun bind(service: Service, model: ArticleModel, listener: ArticleListener, actionCallback: ActionCallback?,
                      articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        bindArticle(service, model, listener, actionCallback, articlePreviewLayoutManager, mode)
    }

    /** Binds the row's article; rows that show more (related stories) add theirs after it. */
    open fun bindArticle(service: Service, model: ArticleModel, listener: ArticleListener, actionCallback: ActionCallback?,
                         articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        this.model = model
        bindViews(model, listener, actionCallback, articlePreviewLayoutManager, mode)
        placeholderFilter?.invoke(this)
    }

    /** Fills the row's views from its article; rows that size their texts or cards add to it. */
    open fun bindViews(model: ArticleModel, listener: ArticleListener, actionCallback: ActionCallback?,
                       articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        val article = model.article
        titleView.text = article.title
        summaryView?.text = article.summary
        sourceView?.let { ArticleBinder.bindSource(article.publicationName, article.date, it) }
        // The row's image is the one the feed picked (the layout manager's findImage).
        val image = article.image
        imageView?.let { view ->
            if (image == null) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.layoutParams = computeLayoutParams((itemView.parent as? View)?.width ?: itemView.width, image)
                Glide.with(view).load(ImageUrls.get(image)).into(view)
            }
        }
        itemView.setOnClickListener { listener.onArticleClick(article) }
        itemView.setOnLongClickListener { listener.onArticleOptions(article, it); true }
    }

    /** The image's layout params for a list of the given width in px. */
    open fun computeLayoutParams(size: Int, item: ArticleItem): ViewGroup.LayoutParams {
        listWidth = size
        return createImageLayoutParams(adapterPosition, item)
    }

    /** Whether the row can be dragged (reordered) and collapsed in the list. */
    open fun isDraggable(): Boolean = true

    open fun isCollapsible(): Boolean = true

    /** Lets go of what the row holds when it is recycled. */
    open fun release() {
        clearState()
    }

    /** The image spans the row's width at the image's own aspect. */
    open fun createImageLayoutParams(index: Int, bestImage: ArticleItem): ViewGroup.LayoutParams {
        val lp = imageView!!.layoutParams
        val width = (if (listWidth > 0) listWidth else itemView.width) - itemView.paddingLeft - itemView.paddingRight
        if (width > 0 && bestImage.width > 0) {
            lp.width = width
            lp.height = width * bestImage.height / bestImage.width
        }
        return lp
    }

    /** The feed scrolled by dy: the placeholder shrinks with it (rows with moving parts add theirs). */
    open fun onScroll(dy: Int) {
        onScrolled(dy)
    }

    open fun hasNoImage(): Boolean = model?.article?.image == null

    @CallSuper
    open fun clearState() {
        imageView?.let { Glide.with(it).clear(it) }
        model = null
    }

    override fun recycle() {
        release()
    }

    companion object
}

/*
 * Base view holder for feed rows that carry an optional parallax placeholder view above their
 * content. Subclasses implement bind. Scroll callbacks go to onScrolled, which turns the scroll
 * offset into a placeholder height and applies it through setPlaceholderHeight. The
 * placeholderHeight field holds the last height applied by onScrolled, and -1 means none has been
 * applied yet.
 */
package app.feed

import android.view.View
import app.actions.ActionCallback
import app.articledetails.ReadingMode
import gj.AppConfiguration
import app.inject.AppContext
import qq.LayoutManager as ArticleLayoutManager
import app.listeners.ArticleListener
import feeditems.BaseListItemModel
import app.view.misc.BaseViewHolder
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.Service

abstract class ParallaxViewHolder<T : BaseListItemModel>(itemView: View) : BaseViewHolder(itemView) {

    @JvmField
    val placeholderView = itemView.findViewById<View?>(R.id.paralax_placeholder)
    @JvmField
    var placeholderHeight = -1

    abstract fun bind(service: Service, model: T, listener: ArticleListener, actionCallback: ActionCallback?,
                      articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode)

    open fun onScrolled(scrollY: Int) {
        if (placeholderView != null) {
            // One fifth of the scroll offset, with integer division; for example, a scrollY of 250
            // gives a height of 50.
            val targetHeight = scrollY / 5
            // Once set, the placeholder height only ever shrinks
            if (placeholderHeight == -1 || placeholderHeight > targetHeight) {
                placeholderHeight = targetHeight
                setPlaceholderHeight(targetHeight)
            }
        }
    }

    fun setDefaultFilter(): ParallaxViewHolder<out BaseListItemModel> {
        // Only ArticleFlowViewHolder rows get the HideFeedPlaceholder filter; any other holder is
        // returned unchanged.
        if (this is ArticleFlowViewHolder) {
            this.placeholderFilter = HideFeedPlaceholder
        }
        return this
    }

    fun setPlaceholderHeight(height: Int) {
        if (placeholderView != null) {
            // A zero or negative height hides the view without changing its layout height, and
            // this method does not update placeholderHeight.
            if (height <= 0) {
                placeholderView.visibility = View.GONE
            } else {
                val layoutParams = placeholderView.layoutParams
                layoutParams.height = height
                placeholderView.layoutParams = layoutParams
                placeholderView.visibility = View.VISIBLE
            }
        }
    }

    object HideFeedPlaceholder : (ArticleFlowViewHolder) -> Unit {
        override fun invoke(model: ArticleFlowViewHolder) {
            val config = AppContext.get().appConfig
            // The header is hidden only when the feed feature is on and the publications mode is
            // not PublicationsRSSFeed.
            if (config.features.feedEnabled && config.display.publicationsMode != AppConfiguration.PublicationsMode.PublicationsRSSFeed) {
                model.headerView?.visibility = View.GONE
            }
        }
    }
}

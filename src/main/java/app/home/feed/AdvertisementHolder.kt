/*
 * Shows one advertisement per feed row. bind builds a fresh ad view from the model's advertisement
 * and adds it to the row, and recycle takes it out again. The adView field holds the one view this
 * holder has added, so both methods remove exactly that child.
 */
package app.home.feed

import android.view.View
import android.view.ViewGroup
import ads.AdvertisementViewBuilder
import app.articledetails.ReadingMode
import app.feed.ParallaxViewHolder
import app.actions.ActionCallback
import com.evsanor.pressreader.android.core.Service
import app.listeners.ArticleListener
import models.AdvertisementModel
import feeditems.BaseListItemModel
import qq.LayoutManager as ArticleLayoutManager

class AdvertisementHolder(
        itemView: View,
        val advertisementViewBuilder: AdvertisementViewBuilder
) : ParallaxViewHolder<BaseListItemModel>(itemView) {

    val rootView: View = itemView

    private var adView: View? = null

    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?, articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        (model as AdvertisementModel).let { adModel ->
            val group = rootView as ViewGroup
            // Dropping the previous ad first keeps at most one ad view from this holder inside the
            // row when it is rebound.
            adView?.let { group.removeView(it) }
            adView = advertisementViewBuilder.buildView(rootView.context, adModel.advertisement)
            group.addView(adView)
        }
    }

    override fun recycle() {
        adView?.let { (rootView as ViewGroup).removeView(it) }
        adView = null
    }

    companion object

}

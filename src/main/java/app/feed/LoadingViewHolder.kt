// The loading row (types -2, -3, -4) shown while the next page of a feed loads; it has nothing to bind.
package app.feed

import android.view.View
import app.actions.ActionCallback
import app.articledetails.ReadingMode
import app.listeners.ArticleListener
import com.evsanor.pressreader.android.core.Service
import feeditems.BaseListItemModel
import qq.LayoutManager as ArticleLayoutManager

class LoadingViewHolder(itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?,
                      articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
    }
}

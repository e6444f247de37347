// The page-set row of the feed (type 8); its layout has nothing to bind yet.
package app.feed

import android.view.View
import app.actions.ActionCallback
import app.articledetails.ReadingMode
import app.listeners.ArticleListener
import com.evsanor.pressreader.android.core.Service
import feeditems.BaseListItemModel
import qq.LayoutManager as ArticleLayoutManager

class PageSetViewHolder(itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?,
                      articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
    }
}

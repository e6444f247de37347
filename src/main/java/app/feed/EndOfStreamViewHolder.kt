// The row at the end of a feed (type 6): nothing more to load; it has nothing to bind.
package app.feed

import android.view.View
import app.actions.ActionCallback
import app.articledetails.ReadingMode
import app.listeners.ArticleListener
import com.evsanor.pressreader.android.core.Service
import feeditems.BaseListItemModel
import qq.LayoutManager as ArticleLayoutManager

class EndOfStreamViewHolder(itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?,
                      articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
    }
}

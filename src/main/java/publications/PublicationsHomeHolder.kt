// The home screen's publications row (type 16); its buttons carry all it shows.
package publications

import app.actions.ActionCallback
import app.articledetails.ReadingMode
import app.feed.ParallaxViewHolder
import app.listeners.ArticleListener
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import feeditems.BaseListItemModel
import qq.LayoutManager as ArticleLayoutManager

class PublicationsHomeHolder(view: PublicationsHomeView) : ParallaxViewHolder<BaseListItemModel>(view) {

    /**
     * Binding does nothing. The row shows the view it was built with, and none of the service,
     * model, listener, callback, layout manager or reading mode is read.
     */
    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?,
                      articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
    }
}

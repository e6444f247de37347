/*
 * Feed row for the downloaded panel. bind hands the model's vmModel to the DownloadedView that is
 * the row itself, and recycle has nothing to release.
 */
package app.home.feed

import app.articledetails.ReadingMode
import app.feed.ParallaxViewHolder
import app.feed.items.VmModelItem
import app.actions.ActionCallback
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView
import app.listeners.ArticleListener
import feeditems.BaseListItemModel
import qq.LayoutManager as ArticleLayoutManager

class DownloadedHolder(itemView: DownloadedView)
    : ParallaxViewHolder<BaseListItemModel>(itemView) {

    /**
     * The model must be a VmModelItem; any other type throws ClassCastException.
     */
    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?, articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        (model as VmModelItem).let {
            (itemView as DownloadedView).bind(it.vmModel)
        }
    }

    override fun recycle() {
    }
}

// The gift row of the feed (type 7): the gift's message.
package app.feed

import android.view.View
import app.actions.ActionCallback
import app.articledetails.ReadingMode
import app.listeners.ArticleListener
import com.evsanor.pressreader.android.core.Service
import feeditems.BaseListItemModel
import qq.LayoutManager as ArticleLayoutManager
import android.app.Dialog
import android.widget.TextView
import com.ft.ftepaper.android.R

class GiftViewHolder(itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

    /** The gift's message; set when the gift's publication is known. */
    @JvmField
    val messageView: TextView = itemView.findViewById(R.id.message)
    @JvmField val gift = app.catalog.Gift()

    /** The dialog the row opened, cleared when it is cancelled (DialogCancelListener). */
    @JvmField
    var dialog: Dialog? = null

    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?,
                      articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
    }
}

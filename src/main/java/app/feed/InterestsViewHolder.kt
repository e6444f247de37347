// The interests row of the feed (type 25): a horizontal list of the interests the feed offers.
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionCallback
import app.articledetails.ReadingMode
import app.listeners.ArticleListener
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import feeditems.BaseListItemModel
import qq.LayoutManager as ArticleLayoutManager

class InterestsViewHolder(itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

    @JvmField
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)

    /** The interests' names the list shows (InterestsAdapter). */
    @JvmField
    val interests = ArrayList<String>()

    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?,
                      articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        recyclerView.adapter?.notifyDataSetChanged()
    }
}

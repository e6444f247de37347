// A section header row of the feed (type 24): the section's title.
package app.feed

import android.view.View
import android.widget.TextView
import app.actions.ActionCallback
import app.articledetails.ReadingMode
import app.listeners.ArticleListener
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import feeditems.SectionHeaderModel
import qq.LayoutManager as ArticleLayoutManager

/**
 * A header row for a SectionHeaderModel. Its bind shows only the section's title and sets no click
 * listener.
 */
class SectionHeaderViewHolder2(itemView: View) : ParallaxViewHolder<SectionHeaderModel>(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title)

    override fun bind(service: Service, model: SectionHeaderModel, listener: ArticleListener, actionCallback: ActionCallback?,
                      articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        // The title is set again on each bind. Without this, a recycled holder would keep showing
        // the previous section's title.
        titleView.text = model.section.title
    }
}

// The row closing a home-feed section (type 11): a "more in <section>" line under its last article; a tap asks for the whole section.
package app.feed

import android.view.View
import android.widget.TextView
import app.actions.ActionCallback
import app.articledetails.ReadingMode
import app.listeners.ArticleListener
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import feeditems.SectionFooterModel
import qq.LayoutManager as ArticleLayoutManager

class ContinueViewHolder(itemView: View) : ParallaxViewHolder<SectionFooterModel>(itemView) {

    @JvmField
    val titleView: TextView = itemView.findViewById(R.id.title)

    override fun bind(service: Service, model: SectionFooterModel, listener: ArticleListener, actionCallback: ActionCallback?,
                      articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        titleView.text = itemView.context.getString(R.string.home_feed_section_continue, model.section.title)
        itemView.setOnClickListener { listener.onSectionContinue(model.section) }
    }
}

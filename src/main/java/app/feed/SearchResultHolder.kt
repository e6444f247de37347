/*
 * Binds a search-result section header. bind forwards to bindSection, which sets the section type
 * and, for article models only, the title, the label visibility and a label click that opens the
 * results through ItemClickListener.
 */
package app.feed

import android.view.View
import com.evsanor.pressreader.android.core.Service
import app.listeners.ArticleListener
import app.actions.ActionCallback
import qq.LayoutManager as ArticleLayoutManager
import app.articledetails.ReadingMode
import app.models.ArticleModel
import app.model.SectionModel

class SearchResultHolder(itemView: View) : SectionHeaderViewHolder(itemView) {

    override fun bind(service: Service, item: SectionModel, listener: ArticleListener, actionCallback: ActionCallback?, itemLayoutManager: ArticleLayoutManager, readingMode: ReadingMode) {
        bindSection(service, item, listener, itemLayoutManager, readingMode)
    }

    override fun bindSection(service: Service, item: SectionModel, listener: ArticleListener, itemLayoutManager: ArticleLayoutManager, readingMode: ReadingMode) {
        bindSectionType(item.type, listener)
        // Other SectionModel types get only bindSectionType, so their title and label keep
        // whatever the reused view last showed.
        if (item is ArticleModel) {
            titleView.text = item.title
            labelView.visibility = if (item.isLabelHidden) View.GONE else View.VISIBLE
            labelView.setOnClickListener(ItemClickListener(listener, item, this))
        }
    }

    companion object
}

/*
 * Section header row. bind routes to bindSection, which sets the section type and, when the model
 * is an RssFeedItem, an icon chosen from its enabled flag.
 */
package app.home.feed

import android.view.View
import app.articledetails.ReadingMode
import app.feed.SectionHeaderViewHolder
import app.feed.items.RssFeedItem
import app.actions.ActionCallback
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.Service
import app.listeners.ArticleListener
import app.model.SectionModel as BaseListItemModel
import app.model.SectionModel
import qq.LayoutManager as ArticleLayoutManager

class RssSectionHeaderHolder(itemView: View) : SectionHeaderViewHolder(itemView) {

    /**
     * BaseListItemModel is an import alias of SectionModel here, so the model is already a
     * SectionModel.
     */
    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?, articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        bindSection(service, model as SectionModel, listener, articlePreviewLayoutManager, mode)
    }

    override fun bindSection(service: Service, model: SectionModel, listener: ArticleListener, articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        bindSectionType(model.type, listener)
        // Other SectionModel values leave the image as it was.
        if (model is RssFeedItem) {
            updateIcon(model.enabled)
        }
    }

    fun updateIcon(isEnabled: Boolean?) {
        // Only true selects 0; false or null shows ic_menu_24dp.
        setImage(if (isEnabled == true) 0 else R.drawable.ic_menu_24dp)
    }

    companion object

}

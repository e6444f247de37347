/*
 * Placeholder row for the no-bookmarks layout. The view is fully prepared when created, so bind
 * and recycle change nothing.
 */
package app.home.feed

import android.view.View
import app.articledetails.ReadingMode
import app.feed.ParallaxViewHolder
import app.feed.items.LoadingListItem
import app.actions.ActionCallback
import com.evsanor.pressreader.android.core.Service
import app.listeners.ArticleListener
import feeditems.BaseListItemModel
import qq.LayoutManager as ArticleLayoutManager

class NoBookmarksHolder(itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?, articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        // Only checks the type: a model that is not a LoadingListItem throws ClassCastException.
        model as LoadingListItem
    }

    override fun recycle() {
    }

    companion object

}

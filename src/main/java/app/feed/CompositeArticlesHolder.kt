// A composite feed row: the ArticlesModel's articles in the row's slots article1..N, in order.
package app.feed

import android.view.View
import android.view.ViewGroup
import app.actions.ActionCallback
import app.articledetails.ReadingMode
import app.listeners.ArticleListener
import com.evsanor.pressreader.android.core.Service
import com.ft.ftepaper.android.R
import feeditems.BaseListItemModel
import qq.LayoutManager as ArticleLayoutManager

open class CompositeArticlesHolder(itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?,
                      articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        // The cast lets the loop below use model as an ArticlesModel; a model of any other type
        // makes it throw ClassCastException.
        model as ArticlesModel
        // Article i goes to slot SLOTS[i], so the third article (i = 2) fills R.id.article3; a
        // slot id that this row's layout lacks is skipped.
        model.articles.forEachIndexed { i, item ->
            itemView.findViewById<ViewGroup>(SLOTS[i])?.let { ArticleBinder.bindArticle(listener, it, item.article, item.imageInfo) }
        }
    }

    companion object {
        /**
         * Slot ids in display order; an id's index in the array is the index of the article it
         * receives.
         */
        private val SLOTS = intArrayOf(R.id.article1, R.id.article2, R.id.article3, R.id.article4,
            R.id.article5, R.id.article6, R.id.article7, R.id.article8)
    }
}

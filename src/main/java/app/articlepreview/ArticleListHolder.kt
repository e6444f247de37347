/*
 * Binds up to three compact article slots of one feed row from an ArticlesModel. The slot ids are
 * paired in order with the article at the same index; slots that have an article go to
 * ArticleBinder.bindArticleCompact and are shown, and the rest are hidden.
 */
package app.articlepreview

import android.view.View
import android.view.ViewGroup
import app.articledetails.ReadingMode
import app.feed.ArticleBinder
import app.listeners.ArticleListener
import app.actions.ActionCallback
import app.feed.ArticlesModel
import feeditems.BaseListItemModel
import app.feed.ParallaxViewHolder
import qq.LayoutManager as ArticleLayoutManager
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.Service

class ArticleListHolder(itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

    companion object {

    }

    override fun bind(
        service: Service,
        model: BaseListItemModel,
        listener: ArticleListener,
        actionCallback: ActionCallback?,
        articlePreviewLayoutManager: ArticleLayoutManager,
        mode: ReadingMode
    ) {
        model as ArticlesModel

        listOf<Int>(R.id.article1, R.id.article2, R.id.article3).forEachIndexed { index, id ->
            itemView.findViewById<ViewGroup>(id)?.let { articleView ->
                (model.articles.count() > index)
                    .let { isBindAll ->
                        if (isBindAll) {
                            ArticleBinder.bindArticleCompact(
                                listener, 
                                articleView,
                                model.articles[index].article, 
                                model.articles[index].imageInfo)
                        }
                        // INVISIBLE keeps the slot's space, and any earlier content stays in the
                        // view, only hidden.
                        articleView.visibility = if (isBindAll) View.VISIBLE else View.INVISIBLE
                    }
            }
        }
    }

    override fun recycle() {

    }

}

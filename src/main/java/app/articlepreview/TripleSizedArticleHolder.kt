/*
 * Binds the first three articles of an ArticlesModel, all through ArticleBinder.bindArticle with a
 * numeric argument for each slot: 10 for article1 and 4 for the other two. Each slot is looked up
 * and bound on its own, so a slot absent from the layout is skipped without affecting the others.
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

class TripleSizedArticleHolder(itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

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
        // Throws ClassCastException for any other BaseListItemModel, and the three slots then need
        // articles 0 to 2 to exist.
        model as ArticlesModel
        
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleBinder.bindArticle(
                listener, 
                it,
                model.articles[0].article, 
                10, 
                model.articles[0].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleBinder.bindArticle(
                listener, 
                it,
                model.articles[1].article, 
                4, 
                model.articles[1].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleBinder.bindArticle(
                listener, 
                it,
                model.articles[2].article, 
                4, 
                model.articles[2].imageInfo)
        }
    }

    /**
     * The holder stores nothing between binds, so there is nothing to reset.
     */
    override fun recycle() {

    }

}

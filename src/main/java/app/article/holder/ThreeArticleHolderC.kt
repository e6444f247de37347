package app.article.holder

import android.view.View
import android.view.ViewGroup
import app.articledetails.ReadingMode
import app.feed.ArticleBinder
import app.feed.ParallaxViewHolder
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.Service
import listeners.ArticleListener
import callbacks.ActionCallback
import layoutmanagers.ArticleLayoutManager
import models.ArticlesModel
import models.BaseListItemModel

/**
 * Binds slots article1 to article3 to articles 0 to 2 with the plain binder.
 */
class ThreeArticleHolderC (itemView: View) : ParallaxViewHolder(itemView){

    override fun recycle() {}

    /**
     * The cast throws unless model is an ArticlesModel. Each slot found reads its article by
     * index, so three slots need three articles.
     */
    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?, articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        val articlesModel = model as ArticlesModel

        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[0].title, articlesModel.articles[0].thumbnail)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[1].title, articlesModel.articles[1].thumbnail)
        }

        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[2].title, articlesModel.articles[2].thumbnail)
        }
    }

    companion object Factory
}

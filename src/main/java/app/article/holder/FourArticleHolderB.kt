/*
 * Binds a four-tile feed row from an ArticlesModel, mapping articles entries 0 to 3 onto views
 * article1 to article4 through ArticleBinder.bindArticle. The first two tiles use the plain
 * overload. The third and fourth pass an extra integer, 10, between the article and its imageInfo.
 * The holder stores nothing, so recycle is empty.
 */
package app.article.holder

import android.view.View
import android.view.ViewGroup
import app.articledetails.ReadingMode
import app.feed.ArticleBinder
import app.feed.ParallaxViewHolder
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.Service
import app.listeners.ArticleListener
import app.actions.ActionCallback
import qq.LayoutManager as ArticleLayoutManager
import app.feed.ArticlesModel
import feeditems.BaseListItemModel

class FourArticleHolderB (itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView){

    override fun recycle() {}

    /**
     * Uses only model and listener. Any other item type makes the cast throw.
     */
    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?, articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        val articlesModel = model as ArticlesModel

        // A slot absent from the layout is skipped, and its articles entry is never read.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[0].article, articlesModel.articles[0].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[1].article, articlesModel.articles[1].imageInfo)
        }

        // From this tile on, the overload taking the integer 10 is used.
        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[2].article, 10, articlesModel.articles[2].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article4)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[3].article, 10, articlesModel.articles[3].imageInfo)
        }
    }

    companion object Factory
}

/*
 * Binds a three-tile feed row from an ArticlesModel, mapping articles entries 0 to 2 onto views
 * article1 to article3 through ArticleBinder.bindArticle. The first tile uses the plain overload.
 * The second and third pass an extra integer, 5, before the imageInfo.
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

class ThreeArticleHolderB (itemView: View): ParallaxViewHolder<BaseListItemModel>(itemView) {

    override fun recycle() {}

    /**
     * Only model and listener are read. A non-ArticlesModel item makes the cast throw.
     */
    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?, articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        val articlesModel = model as ArticlesModel

        // If the layout lacks a slot id, that slot and its entry are skipped.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[0].article, articlesModel.articles[0].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[1].article, 5, articlesModel.articles[1].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[2].article, 5, articlesModel.articles[2].imageInfo)
        }
    }

    companion object Factory
}

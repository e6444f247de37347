/*
 * Binds a five-tile feed row. The item is cast to ArticlesModel, and entries 0 to 4 of its
 * articles, each with its imageInfo, go to ArticleBinder.bindArticle for the views article1 to
 * article5 in that order. The first three tiles use the bindArticle overload that takes an extra
 * integer, here 10, placed between the article and its imageInfo. The last two tiles use the plain
 * overload.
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

class FiveArticleHolder (itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

    override fun recycle() {}

    /**
     * Reads only model and listener and ignores the other parameters. A model that is not an
     * ArticlesModel makes the cast throw.
     */
    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?, articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        val articlesModel = model as ArticlesModel

        // A missing slot id is skipped without reading its entry. So articles must reach at least
        // the index of the highest slot present in the layout.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[0].article, 10, articlesModel.articles[0].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[1].article, 10, articlesModel.articles[1].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[2].article, 10, articlesModel.articles[2].imageInfo)
        }

        // From here on, the plain overload is used, without the integer argument.
        itemView.findViewById<ViewGroup>(R.id.article4)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[3].article, articlesModel.articles[3].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article5)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[4].article, articlesModel.articles[4].imageInfo)
        }
    }

    companion object Factory
}

/*
 * Binds a six-tile feed row. The item is cast to ArticlesModel, and entries 0 to 5 of articles,
 * each with its imageInfo, go to ArticleBinder.bindArticle for views article1 to article6 in
 * order. The first two tiles use the overload with an extra integer, here 9, between the article
 * and its imageInfo. The other four tiles use the plain overload. The holder keeps no state of its
 * own.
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

class SixArticleHolder (itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView){

    override fun recycle() {}

    /**
     * Only model and listener are used, and the other parameters exist only to satisfy the
     * override. An item that is not an ArticlesModel makes the cast throw ClassCastException.
     */
    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?, articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        val articlesModel = model as ArticlesModel

        // A slot whose id the layout lacks is skipped, and its entry is never read. So articles
        // needs entries only up to the highest slot present.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[0].article, 9, articlesModel.articles[0].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[1].article, 9, articlesModel.articles[1].imageInfo)
        }

        // The remaining tiles use the plain overload, without the integer.
        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[2].article, articlesModel.articles[2].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article4)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[3].article, articlesModel.articles[3].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article5)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[4].article, articlesModel.articles[4].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article6)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[5].article, articlesModel.articles[5].imageInfo)
        }
    }

    companion object Factory
}

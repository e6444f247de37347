/*
 * Fills a feed row of eight article tiles. bind casts the generic list item to ArticlesModel and
 * hands each entry of its articles, with that entry's imageInfo, to ArticleBinder.bindArticle for
 * the matching child view. Entry i goes to the view with id article(i+1), so entry 0 fills
 * article1 and entry 7 fills article8. Every tile uses the bindArticle overload without an extra
 * integer. The holder keeps no state of its own between binds.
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

class EightArticleHolder (itemView: View): ParallaxViewHolder<BaseListItemModel>(itemView) {

    /**
     * Empty because bind stores nothing on the holder that would need releasing.
     */
    override fun recycle() {}

    /**
     * Only model and listener are used. service, actionCallback, articlePreviewLayoutManager and
     * mode are accepted because the base signature requires them, and they are ignored.
     */
    override fun bind(service: Service, model: BaseListItemModel, listener: ArticleListener, actionCallback: ActionCallback?, articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        // Throws ClassCastException if this holder is given any other item type.
        val articlesModel = model as ArticlesModel

        // A slot whose id is absent from the inflated layout is skipped, and its entry is never
        // read. A layout with all eight ids therefore needs at least eight entries in articles,
        // while a layout with fewer slots needs entries only up to its highest slot.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[0].article, articlesModel.articles[0].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[1].article, articlesModel.articles[1].imageInfo)
        }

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

        itemView.findViewById<ViewGroup>(R.id.article7)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[6].article, articlesModel.articles[6].imageInfo)
        }

        itemView.findViewById<ViewGroup>(R.id.article8)?.let {
            ArticleBinder.bindArticle(listener, it, articlesModel.articles[7].article, articlesModel.articles[7].imageInfo)
        }
    }

    companion object Factory
}

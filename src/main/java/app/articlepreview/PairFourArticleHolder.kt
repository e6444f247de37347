/*
 * Binds the first two articles of an ArticlesModel into a feed row: article1 through
 * ArticleBinder.bindArticleCompact and article2 through bindArticle with the numeric argument 4,
 * the reverse order of PairAltArticleHolder. Slots missing from the layout are skipped.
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

class PairFourArticleHolder(itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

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
        // The cast throws for any other model type, and the body then indexes articles 0 and 1, so
        // at least two articles are required.
        model as ArticlesModel

        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleBinder.bindArticleCompact(
                listener, 
                it,
                model.articles[0].article,   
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
    }

    /**
     * Nothing to release, since the holder stores no state between binds.
     */
    override fun recycle() {

    }
}

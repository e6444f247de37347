/*
 * Binds the first three articles of an ArticlesModel into a feed row: article1 and article2 with
 * ArticleBinder.bindArticleCompact, and article3 with the full bindArticle and the numeric
 * argument 13. The model is cast once and used as the apply receiver, so articles refers to its
 * list without a prefix. At least three articles are needed, since each slot indexes its own
 * position without a count check.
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

class TripleMixedArticleHolder(itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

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
        (model as ArticlesModel).apply {

            itemView.findViewById<ViewGroup>(R.id.article1)?.let {
                ArticleBinder.bindArticleCompact(
                    listener, 
                    it,
                    articles[0].article,   
                    articles[0].imageInfo)
            }

            itemView.findViewById<ViewGroup>(R.id.article2)?.let {
                ArticleBinder.bindArticleCompact(
                    listener, 
                    it,
                    articles[1].article,
                    articles[1].imageInfo)
            }

            // Only the last slot gets the full binding, and the order of these blocks has no
            // effect, since each slot reads its own fixed index.
            itemView.findViewById<ViewGroup>(R.id.article3)?.let {
                ArticleBinder.bindArticle(
                    listener, 
                    it,
                    articles[2].article,
                    13,
                    articles[2].imageInfo)
            }
        }
    }
    
    override fun recycle() {
        
    }
}

/*
 * Binds the first three articles of an ArticlesModel into three slots of a feed row, all with
 * ArticleBinder.bindArticleCompact. Unlike ArticleListHolder, it neither checks the article count
 * nor changes slot visibility, so the model must hold at least three articles, and each slot keeps
 * the visibility its layout sets.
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

class TripleFlatArticleHolder(itemView: View) : ParallaxViewHolder<BaseListItemModel>(itemView) {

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

            // Inside apply, this.articles reads the cast model's list, while listener is still the
            // bind parameter, because parameters take precedence over members of the apply
            // receiver.
            itemView.findViewById<ViewGroup>(R.id.article1)?.let {
                ArticleBinder.bindArticleCompact(
                    listener, 
                    it,
                    this.articles[0].article,   
                    this.articles[0].imageInfo)
            }

            itemView.findViewById<ViewGroup>(R.id.article2)?.let {
                ArticleBinder.bindArticleCompact(
                    listener, 
                    it,
                    this.articles[1].article,
                    this.articles[1].imageInfo)
            }

            itemView.findViewById<ViewGroup>(R.id.article3)?.let {
                ArticleBinder.bindArticleCompact(
                    listener, 
                    it,
                    this.articles[2].article,
                    this.articles[2].imageInfo)
            }
        }
    }

    /**
     * There are no fields to clear, so recycle does nothing.
     */
    override fun recycle() {

    }
}

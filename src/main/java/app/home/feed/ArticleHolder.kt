/*
 * Article row that shows either an image or a text description. bind shows the image view when the
 * article has an image and the description when it does not. createImageLayoutParams sizes the
 * image to the row's inner width at a 3:2 ratio.
 */
package app.home.feed

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.articledetails.ReadingMode
import app.feed.ArticleFlowViewHolder
import articles.ArticleItem
import app.actions.ActionCallback
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.Service
import app.listeners.ArticleListener
import feeditems.ArticleModel
import qq.LayoutManager as ArticleLayoutManager

class ArticleHolder(view: View) : ArticleFlowViewHolder(view) {

    var descriptionTextView: TextView? = null

    init {
        descriptionTextView = view.findViewById(R.id.description_ontop)
    }

    override fun bind(service: Service, model: ArticleModel, listener: ArticleListener,
                      actionCallback: ActionCallback?,
                      articlePreviewLayoutManager: ArticleLayoutManager, mode: ReadingMode) {
        super.bind(service, model, listener, actionCallback, articlePreviewLayoutManager, mode)

        // This runs after super.bind, so this method makes the last visibility choice: one of the
        // two views is GONE and the other VISIBLE.
        val hasNoImage = model.article.image == null
        imageView?.visibility = if (hasNoImage) View.GONE else View.VISIBLE
        descriptionTextView?.visibility = if (hasNoImage) View.VISIBLE else View.GONE
    }

    override fun createImageLayoutParams(index: Int, bestImage: ArticleItem): ViewGroup.LayoutParams {
        // Uses listWidth when positive, else the row's current width, minus both side paddings.
        // For example, 1080 - 24 - 24 = 1032 wide gives 1032 * 2 / 3 = 688 high, and the integer
        // division truncates.
        val width = (if (listWidth > 0) listWidth else itemView.width) - itemView.paddingLeft - itemView.paddingRight
        // Mutates and returns the image view's existing params; only a null imageView yields new
        // WRAP_CONTENT params, which are then overwritten.
        return (imageView?.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
            this.width = width
            this.height = width * 2 / 3
        }
    }

    /**
     * Leaves the holder's state untouched and does not call super; the annotation silences lint's
     * missing-super-call check.
     */
    @SuppressLint("MissingSuperCall")
    override fun clearState() {

    }

    override fun hasNoImage(): Boolean {
        // Also true before any model is bound, since model is null then.
        return model?.article?.image == null
    }

    companion object

}

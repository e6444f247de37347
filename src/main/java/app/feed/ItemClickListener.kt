/*
 * On click, passes the section type, the holder's label view, and the article query and results to
 * the listener; the listener must be an ArticleSelectListener and the model an ArticleModel, or
 * the casts throw.
 */
package app.feed

import android.view.View
import app.listeners.ArticleListener
import app.listeners.ArticleSelectListener
import app.models.ArticleModel
import app.model.SectionModel

internal class ItemClickListener(private val listener: ArticleListener, private val model: SectionModel,
                                 private val holder: SearchResultHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        (listener as ArticleSelectListener).onSelect(model.type, holder.labelView, (model as ArticleModel).query, model.results)
    }
}

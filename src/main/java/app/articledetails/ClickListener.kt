/*
 * Dispatches a click by viewType. Type 0 treats target as an ArticleDetailsView and shows the
 * content of model as an ArticleBlockItem. Any other type passes model as an Article to target as
 * an ArticleListener. Mismatched types throw ClassCastException.
 */
package app.articledetails

import android.view.View
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import listeners.ArticleListener
import model.Article
import articles.ArticleBlockItem
import articles.ArticleItem

class ClickListener(
    val target: Any,
    val model: Any,
    val viewType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (viewType) {
            0 -> {
                val arv = target as ArticleDetailsView
                val item = model as ArticleItem
                arv.setBlock((item as ArticleBlockItem).content)
            }
            else -> {
                val listener = target as ArticleListener
                listener.onArticleClick((model as Article), v)
            }
        }
    }
}

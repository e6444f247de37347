// The feeds' layout manager; built by the object graph (di.AppComponentImpl).
package qq

import android.content.Context
import model.Article
import articles.ArticleItem

class LayoutManager(@JvmField val context: Context) {
    /** The image an article's row shows: its first one, if it has any. */
    fun findImage(article: Article): ArticleItem? = article.images.firstOrNull()
}

// The feeds' layout manager; built by the object graph (di.AppComponentImpl).
package qq

import android.content.Context
import model.Article
import articles.ArticleItem

class LayoutManager(@JvmField val context: Context) {
    /** The image an article's row shows: its first one, if it has any. */
    fun findImage(article: Article): ArticleItem? = article.images.firstOrNull()

    /** The row type an issue article is shown in: the flow's article row. */
    fun getLayout(article: xj.Article): Int = 2

    /** How the feed's rows lay out their cards: a related story's card width, in px. */
    @JvmField
    val settings = Settings((160 * context.resources.displayMetrics.density).toInt())

    class Settings(@JvmField val cardWidth: Int)
}

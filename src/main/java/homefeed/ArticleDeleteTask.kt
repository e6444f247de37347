/*
 * Deletes one article's cached row for its owner's collection from the "articles" table when run
 * as a Callable. If there is no database it does nothing, and a failed delete is only logged.
 */
package homefeed

import java.util.concurrent.Callable
import model.Article

internal class ArticleDeleteTask(
        private val owner: CachedCollectionProvider<*>,
        private val article: Article) : Callable<Unit> {

    override fun call() {
        val database = owner.database
        val collectionId = owner.cacheFileName
        val articleId = article.getUniqueKey()

        val db = database.helper.getDatabase()
        if (db != null) {
            try {
                db.delete("articles", "article_id=? AND collection_id=? ", arrayOf(articleId, collectionId))
            } catch (error: Exception) {
                timber.log.Timber.e(error)
            }
        }
    }
}

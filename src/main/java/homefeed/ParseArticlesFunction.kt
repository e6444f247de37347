/*
 * Combines translated article pages: each zipped result is cast to a JSON array and each item
 * becomes an article. Issue, page and source page are copied from the matching article in the
 * issue layout. If any step throws a RuntimeException, it is logged and the layout's own article
 * for the item's ArticleId is added instead. The output keeps response order.
 */
package homefeed

import com.google.gson.JsonArray
import java.util.ArrayList
import xj.Article
import yj.ArticleSerializationHelper

internal class ParseArticlesFunction(
    private val issue: IssueArticlesProvider
) : (Array<Any>) -> List<Article> {
    override fun invoke(folders: Array<Any>): List<Article> {

        val articles: MutableList<Article> = ArrayList()
        for (folder in folders) {
            for (item in (folder as JsonArray)) {
                try {
                    val article = ArticleSerializationHelper.deserialize(item.asJsonObject)
                    val existed = issue.issue.getArticle(article.getLongArticleId())
                    article.issue = existed.getIssue()
                    article.page = existed.page
                    article.sourcePage = existed.sourcePage

                    articles.add(article)
                } catch (error: RuntimeException) {
                    timber.log.Timber.e(error)

                    val id = item.asJsonObject["ArticleId"].asString
                    val article = issue.issue.getArticle(id)
                    articles.add(article)
                }
            }
        }

        return articles
    }
}

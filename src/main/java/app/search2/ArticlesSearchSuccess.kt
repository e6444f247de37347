/*
 * Publishes the merged article list for a page of search results, combining the articles already
 * shown, the view model's pending articles and the new result through mergeArticles.
 */
package app.search2

import app.list.BaseListItemModel
import app.main.Resource
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

class ArticlesSearchSuccess(
    private val owner: PublicationsSearchViewModel2,
    private val query: Resource.Loading<ArticlesSearchResult>,
    private val articles: List<BaseListItemModel>
) : (List<BaseListItemModel>) -> Unit {
    override fun invoke(result: List<BaseListItemModel>) {
        // Nothing is published unless articlesSearchResult.value still equals query; otherwise the
        // result is dropped.
        if (owner.articlesSearchResult.value == query) {
            // A fresh list is built so that articles itself is not changed; it holds articles
            // followed by pendingArticles, goes to mergeArticles with result, and is the list
            // published below.
            val articleSearchItems = ArrayList<BaseListItemModel>()
            articleSearchItems.addAll(articles)
            articleSearchItems.addAll(owner.pendingArticles)
            owner.mergeArticles(articleSearchItems, result)
            // totalCount counts only the articles passed in, e.g. with 20 earlier articles and 5
            // pending ones it is 20.
            val totalCount = articles.size
            // The current query text from searchArticleParams is stored as the result's token.
            val token = owner.searchArticleParams.query.text
            val searchResult = ArticlesSearchResult(articleSearchItems, totalCount, token)
            owner.articlesSearchResult.setValue(Resource.Success(searchResult, false))
        }
    }
}

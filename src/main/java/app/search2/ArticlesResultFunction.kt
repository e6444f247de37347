/*
 * Handles one page of found articles. It merges them into a fresh list through the view model,
 * which may hold a tail back in pendingArticles. It stores a success only while
 * articlesSearchResult still equals the loading value this search set, so a response for a
 * replaced search is dropped.
 */
package app.search2

import model.Article
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import search.SearchArticleParams
import app.main.Resource

class ArticlesResultFunction(
    val viewModel: PublicationsSearchViewModel2,
    val expectedSearch: Resource.Loading<ArticlesSearchResult>?,
    val searchParams: SearchArticleParams
) : (List<Article>) -> Unit {
    override fun invoke(list: List<Article>) {
        // Starting empty, 14 articles keep 12 and hold 2, because mergeArticles cuts at a multiple
        // of 6.
        val receivedArticles = ArrayList<Article>()
        viewModel.mergeArticles(receivedArticles, list)
        if (viewModel.articlesSearchResult.value == expectedSearch) {
            viewModel.articlesSearchResult.setValue(
                Resource.Success(
                    ArticlesSearchResult(
                        receivedArticles,
                        0,
                        searchParams.query.text
                    ),
                    false
                )
            )
        }
    }
}

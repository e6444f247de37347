/*
 * Starts an article search for each new set of search parameters on the shared view model, or
 * clears the results when there is no query text. The Loading value it publishes is handed to the
 * success and error callbacks, which compare it with the current value so that responses from
 * superseded searches are ignored.
 */
package app.search2

import app.main.Resource
import app.search.ArticleSearchParams

class ArticlesQueryHandler(
    private val owner: PublicationsSearchViewModel2
) : (ArticleSearchParams?) -> Unit {
    override fun invoke(searchParams: ArticleSearchParams?) {
        // A null params object and a null or empty query text both end in Resource.Empty, after
        // the work held in articlesTrigger is cleared.
        if (searchParams == null || searchParams.query.text.isNullOrEmpty()) {
            owner.apply {
                articlesTrigger.clear()
                articlesSearchResult.setValue(Resource.Empty())
            }
            return
        }
        owner.apply {
            articlesTrigger.clear()
            // A fresh query always restarts from the first page, so the token and the page
            // argument passed below are both 0.
            continuationToken = 0
            // request stays null when there is no current value, and the callbacks then compare
            // against null.
            val request = articlesSearchResult.value?.toLoading(refreshing = true)
            if (request != null) {
                articlesSearchResult.setValue(request)
            }
            articlesTrigger.add(searchArticles(
                searchParams.query, searchParams.options, 0, articlesFilter
            ).subscribe(
                ArticlesResultFunction(this, request, searchParams),
                ArticlesSearchErrorHandler(this, request)
            ))
        }
    }
}

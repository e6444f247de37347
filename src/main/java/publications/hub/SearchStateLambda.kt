/*
 * Folds four search resources into one resultsState value whenever any source changes, and ignores
 * the argument it is handed. The branches are checked in order and the first match wins: all
 * loading, article error, stale articles with failures, stale or empty articles with nothing
 * found, empty data beside an error, and otherwise success. Interest and book results count only
 * when hasInterests and bookSearchEnabled are set; when either is off, its clauses are true.
 */
package publications.hub

import app.main.Resource
import app.main.dataOrNull
import app.main.isError
import app.main.isSuccess
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class SearchStateLambda(
    private val viewModel: SearchViewModel2,
) : kotlin.jvm.functions.Function1<Any?, Unit>
{
    override fun invoke(item: Any?)
    {
        with(viewModel) {
            // The local names differ from the sources: articlesResource reads newspaperResults and
            // publicationsResource reads articleResults. The branches below use the local names.
            val articlesResource = newspaperResults.value
            val publicationsResource = articleResults.value
            val interestsResource = interestResults.value
            val booksResource = bookResults.value
            if (
                articlesResource.isNotLoaded()
                && publicationsResource.isNotLoaded()
                && (!hasInterests || interestsResource.isNotLoaded())
                && (!bookSearchEnabled || booksResource.isNotLoaded())
            ) {
                // Loading is chosen only when every counted source reports isNotLoaded, so one
                // arrived result moves past this branch.
                resultsState.value = Resource.Loading()
            } else if (
                articlesResource?.isError() == true
                && (!hasInterests || interestsResource?.isError() == true)
                && (!bookSearchEnabled || booksResource?.isError() == true)
                && !hasNewspapers(publicationsResource.dataOrNull() as PublicationsSearchResult?)
            ) {
                // Reached only when articlesResource reports isError, and its own message is
                // reused. Example: with interests and books off, Error("timeout") for articles and
                // no newspapers give Error("timeout", false).
                resultsState.value = Resource.Error(
                    (articlesResource as Resource.Error<*>).message,
                    false
                )
            } else if (
                isStale(articlesResource)
                && (!hasInterests || interestsResource?.isError() == true)
                && (!bookSearchEnabled || booksResource?.isError() == true)
                && publicationsResource?.isError() == true
            ) {
                // Stale means null, Empty, or a success for a different query, such as results for
                // "cats" while the query is now "dogs". With every other counted source failed, a
                // server-contact error is shown.
                resultsState.value = Resource.Error(
                    resourcesManager.getString(R.string.error_contacting_server),
                    true
                )
            } else if (
                isStale(articlesResource)
                && (!hasInterests || (interestsResource != null && interestsResource.isSuccess()
                    && interestsResource.data?.isEmpty() == true))
                && (!bookSearchEnabled || (booksResource != null && booksResource.isSuccess()
                    && booksResource.data?.isEmpty() == true))
                && publicationsResource != null && publicationsResource.isSuccess()
                && !hasNewspapers(publicationsResource.data as PublicationsSearchResult?)
            ) {
                val message = String.format(
                    resourcesManager.getString(
                        R.string.error_searching
                    ),
                    searchRepository.query
                )
                // This branch and the next build the same query message with String.format in the
                // default locale; they differ only in article state and in the second argument.
                resultsState.value = Resource.Error(
                    message,
                    true
                )
            } else if (
                articlesResource != null && articlesResource.isSuccess()
                && (articlesResource.data as ArticlesSearchResult?)?.items?.isEmpty() == true
                && (!hasInterests || (interestsResource != null && interestsResource.isSuccess()
                    && interestsResource.data?.isEmpty() == true))
                && (!bookSearchEnabled || (booksResource != null && booksResource.isSuccess()
                    && booksResource.data?.isEmpty() == true))
                && publicationsResource != null && publicationsResource.isSuccess()
                && !hasNewspapers(publicationsResource.data as PublicationsSearchResult?)
            ) {
                // Example: for query "cats", empty article items for "cats", interests and books
                // off, and publications Success with no newspapers give the "cats" search error
                // with false.
                val message1 = String.format(
                    resourcesManager.getString(
                        R.string.error_searching
                    ),
                    searchRepository.query
                )
                resultsState.value = Resource.Error(
                    message1,
                    false
                )
            } else if (
                (articlesResource.dataOrNull() as ArticlesSearchResult?)?.items?.isEmpty() == true
                && (!hasInterests || interestsResource.dataOrNull()?.isEmpty() == true)
                && (!bookSearchEnabled || booksResource.dataOrNull()?.isEmpty() == true)
                && !hasNewspapers(publicationsResource.dataOrNull() as PublicationsSearchResult?)
                && (articlesResource?.isError() == true
                    || (hasInterests && interestsResource?.isError() == true)
                    || publicationsResource?.isError() == true)
            ) {
                // Needs empty article items and empty counted interest and book data, with no
                // newspapers; a book error alone does not pick this branch.
                resultsState.value = Resource.Error(
                    resourcesManager.getString(
                        R.string.error_network_error
                    ),
                    false
                )
            } else {
                // Any combination not matched above ends as success.
                resultsState.value = Resource.Success(
                    true,
                    false
                )
            }
        }
    }

    // True when there is no article result for the current query yet.
    private fun isStale(articlesResource: Resource<*>?): Boolean =
        articlesResource == null
            || articlesResource is Resource.Empty<*>
            || (articlesResource.isSuccess()
                && (articlesResource.data as ArticlesSearchResult?)?.query != viewModel.searchRepository.query)

    /**
     * A null result, null newspapers, null data or an empty list all give false; only a non-empty
     * newspapers list gives true.
     */
    private fun hasNewspapers(result: PublicationsSearchResult?): Boolean =
        result?.newspapers?.data?.isEmpty() == false
}

/*
 * Derives filterState from both search resources of SearchViewModel2, whatever value triggered it.
 * It stays Loading until one resource has settled, then becomes the error of newspaperResults, a
 * no-results error naming the query, or Success.
 */
package publications.hub

import app.main.Resource
import app.main.isError
import app.main.isLoading
import app.main.isSuccess
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult

/**
 * Observer that publishes the article search state.
 */
class ArticleSearchResultHandler(
    private val owner: SearchViewModel2,
) : (Any?) -> Unit {
    /**
     * Publishes the next article search state.
     *
     * @param v Observer parameter (not used)
     */
    override fun invoke(v: Any?) {
        val newspapers = owner.newspaperResults.value
        val articles = owner.articleResults.value
        // A resource counts when it is non-null, not Empty, and either not loading or already
        // holding data; e.g. both still loading with null data gives Loading.
        if ((newspapers != null && newspapers !is Resource.Empty &&
                (!newspapers.isLoading || newspapers.data != null)) ||
            (articles != null && articles !is Resource.Empty &&
                (!articles.isLoading || articles.data != null))
        ) {
            if (newspapers != null && newspapers.isError) {
                owner.filterState.setValue(Resource.Error((newspapers as Resource.Error<*>).message, false))
            } else {
                if (newspapers != null && newspapers.isSuccess) {
                    val data = newspapers.data as ArticlesSearchResult?
                    val items = data?.items
                    // True only for an existing result whose items list is empty; null data or
                    // null items falls through to Success.
                    val success = data != null && items != null && items.isEmpty()
                    if (success) {
                        val message = owner.resourcesManager.getString(R.string.error_searching)
                        // The query is formatted into the error_searching text, and the return
                        // skips the Success below.
                        owner.filterState.setValue(Resource.Error(String.format(message, owner.searchRepository.query), false))
                        return
                    }
                }
                owner.filterState.setValue(Resource.Success(true, false))
            }
        } else {
            owner.filterState.setValue(Resource.Loading(null))
        }
    }
}

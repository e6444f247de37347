/*
 * Turns a publications load into the list screen's search result and sets it on the given
 * LiveData. Errors get the connection error message, and a refreshing load gets a trailing loader
 * item.
 */
package publications.hub

import app.main.Resource
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.HubItemView

class SearchResultMapper(
    private val owner: PublicationsListViewModel,
    private val results: androidx.lifecycle.MutableLiveData<Resource<SearchResult>>
) : Function1<Resource<List<Publication>>?, Unit> {
    override fun invoke(input: Resource<List<Publication>>?) {
        // A null input is not accepted and throws here.
        var mapped = input!!
        if (input is Resource.Error) {
            // The input's retryable flag is kept on the new error.
            mapped = mapped.createError(owner.resourcesManager.getStringResource(R.string.error_connection), input.retryable)
        }
        var result: SearchResult? = null
        if (mapped.data != null) {
            val hubItems = owner.toHubItems(mapped) + if (mapped.refreshing) listOf(HubItemView.Loader()) else emptyList()
            // Without a filter on the owner, the result stays null, so only the state is
            // delivered.
            owner.filter?.let { filter: NewspaperFilter ->
                result = SearchResult(
                    filter = filter,
                    hubItems = hubItems,
                    countries = emptyList(),
                    categories = emptyList(),
                    languages = emptyList()
                )
            }
        }
        // setValue requires the main thread.
        results.setValue(mapped.withData(result))
    }
}

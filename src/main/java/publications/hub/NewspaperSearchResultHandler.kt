/*
 * Derives publicationsState from both search resources of SearchViewModel2, whatever value
 * triggered it. It stays Loading until one resource has settled, then becomes the error of
 * articleResults, a no-results error naming the query, or Success.
 */
package publications.hub

import app.main.Resource
import app.main.isError
import app.main.isLoading
import app.main.isSuccess
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

/**
 * Observer that publishes the publications search state.
 */
class NewspaperSearchResultHandler(
    private val owner: SearchViewModel2,
) : (Any?) -> Unit {
    /**
     * Publishes the next publications search state.
     *
     * @param v Observer parameter (not used)
     */
    override fun invoke(v: Any?) {
        val newspaperResource = owner.newspaperResults.value
        val articleResource = owner.articleResults.value
        // A resource counts when it is non-null, not Empty, and either not loading or already
        // holding data, so a refresh that still shows old data is not reported as Loading.
        if ((newspaperResource != null && newspaperResource !is Resource.Empty &&
                (!newspaperResource.isLoading || newspaperResource.data != null)) ||
            (articleResource != null && articleResource !is Resource.Empty &&
                (!articleResource.isLoading || articleResource.data != null))
        ) {
            if (articleResource != null && articleResource.isError) {
                val message = (articleResource as Resource.Error<*>).message
                // A blank or whitespace-only message is replaced by the generic server-contact
                // error text.
                val finalMessage = if (message.trim().isEmpty()) {
                    owner.resourcesManager.getString(R.string.error_contacting_server)
                } else {
                    message
                }
                owner.publicationsState.setValue(Resource.Error(finalMessage, false))
            } else {
                if (articleResource != null && articleResource.isSuccess) {
                    val data = articleResource.data as PublicationsSearchResult?
                    val newspapersData = data?.newspapers?.data
                    // Success needs a non-empty newspapers.data list; a null result, null list or
                    // zero newspapers all give the no-results error.
                    val success = data != null && newspapersData != null && newspapersData.isNotEmpty()
                    if (!success) {
                        val message = owner.resourcesManager.getString(R.string.error_searching)
                        val finalMessage = String.format(message, owner.searchRepository.query)
                        owner.publicationsState.setValue(Resource.Error(finalMessage, false))
                        return
                    }
                }
                // Reached when articleResults is in any state other than error or success, or is a
                // success with newspapers.
                owner.publicationsState.setValue(Resource.Success(true, false))
            }
        } else {
            owner.publicationsState.setValue(Resource.Loading(null))
        }
    }
}

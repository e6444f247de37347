/*
 * Publishes a publications page as Success while its request is still the current state, flagging
 * whether more may follow.
 */
package app.search2

import app.main.Resource
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsLoadMoreCheck(
    private val owner: PublicationsSearchManager,
    private val request: Resource.Loading<PublicationsSearchResult>?
) : (PublicationsSearchResult) -> Unit {
    override fun invoke(result: PublicationsSearchResult) {
        owner.apply {
            if (resultState.value == request) {
                // A full page of 18 means more results may follow
                val more = result.newspapers.data?.size == 18
                resultState.setValue(Resource.Success(result, more))
            }
        }
    }
}

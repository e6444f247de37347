/*
 * Turns a failed publications search into an error built from the current state, ignored once a
 * newer state has replaced request.
 */
package app.search2

import app.main.Resource
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsSearchErrorHandler(
    private val owner: PublicationsSearchManager,
    private val request: Resource.Loading<PublicationsSearchResult>
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        owner.apply {
            if (resultState.value == request) {
                // request is non-null here, so a match means the current value is non-null and the
                // ?. call always produces an error.
                resultState.setValue(resultState.value?.createError("", true))
            }
        }
    }
}

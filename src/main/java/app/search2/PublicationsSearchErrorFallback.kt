/*
 * Replaces the current state with an error derived from it, but only if the failed request is
 * still the current state.
 */
package app.search2

import app.main.Resource
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

class PublicationsSearchErrorFallback(
    private val owner: PublicationsSearchManager,
    private val request: Resource.Loading<PublicationsSearchResult>?
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        owner.apply {
            if (resultState.value == request) {
                // When request and the current value are both null, null is stored.
                resultState.setValue(resultState.value?.createError("", true))
            }
        }
    }

}

/*
 * Logs a failed load and replaces interestResults with an error state built from its current
 * value, passing on the data already held.
 */
package publications.hub

import com.ft.ftepaper.android.R

class ErrorHandler(val owner: SearchViewModel2) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        timber.log.Timber.e(error)
        val state = owner.interestResults
        // When interestResults holds no value, the safe calls leave it null instead of publishing
        // an error.
        state.value = owner.interestResults.value?.createError(
            owner.resourcesManager.getStringResource(R.string.error_contacting_server),
            true,
            owner.interestResults.value?.data,
            false
        )
    }
}

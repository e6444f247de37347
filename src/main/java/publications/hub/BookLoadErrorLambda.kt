/*
 * Handles a failed book search by logging the error and turning the current book result into an
 * error state that keeps the books already loaded and shows a server-contact message.
 */
package publications.hub

import com.ft.ftepaper.android.R
import kotlin.jvm.internal.Lambda

class BookLoadErrorLambda constructor(private val viewModel: SearchViewModel2) : Lambda<Unit>(1),
    (Any?) -> Unit {
    override fun invoke(error: Any?) {
        error as Throwable
        timber.log.Timber.e(error)
        val bookLiveData = viewModel.bookResults
        // If bookResults holds no value yet, createError is not called and the LiveData is set to
        // null.
        bookLiveData.setValue(bookLiveData.value
            ?.createError(
                errorMessage = viewModel.resourcesManager.getStringResource(R.string.error_contacting_server),
                hasNextPage = true,
                data = viewModel.bookResults.value?.getData(),
                noNetwork = false
            ))
    }
}

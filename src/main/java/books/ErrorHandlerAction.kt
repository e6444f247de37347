/*
 * Forwards any error to the repository together with the activity and fragment it was built with.
 */
package books

import android.app.Activity
import com.evsanor.pressreader.android.core.RouterFragment

class ErrorHandlerAction(val repository: BookRepository, val activity: Activity, val fragment: RouterFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        repository.handleError(activity, fragment, error)
    }
}

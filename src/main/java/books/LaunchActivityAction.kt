/*
 * Starts the navigator's intent for result with request code 10001, which the activity's result
 * handling has to match.
 */
package books

import android.app.Activity
import books.BookRepository.BookDetailsResult
import app.inject.AppContext
import library.LocalBook

class LaunchActivityAction(val localBook: LocalBook, val activity: Activity) : (BookDetailsResult) -> Unit {
    override fun invoke(details: BookDetailsResult) {
        val navigator = AppContext.get().navigator()
        val intent = navigator.createIntent()
        activity.startActivityForResult(intent, 10001)
    }
}

/*
 * Reacts to an access check result by opening the local book through the repository, passing an
 * action that starts an activity for result.
 */
package books

import access.AccessState
import android.app.Activity
import com.evsanor.pressreader.android.core.RouterFragment
import library.LocalBook
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BookActionHandler(
    val localBook: LocalBook,
    val repository: BookRepository,
    val activity: Activity,
    val fragment: RouterFragment,
    val disposables: CompositeDisposable
) : (AccessState) -> Unit {
    override fun invoke(action: AccessState) {
        // The cached copy is used only when access is anything other than Granted and the stored
        // book is a sample. Granted always gives false.
        val useCachedBook = action !is AccessState.Granted && localBook.isSample
        repository.openBook(localBook.book, useCachedBook, activity, fragment, LaunchActivityAction(localBook, activity), disposables)
    }
}

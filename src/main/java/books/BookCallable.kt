/*
 * Wraps one of two blocking jobs in a Callable so it can run through Observable.fromCallable.
 * BookOpenFlow uses mode 0 for this.
 */
package books

import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import storage.ItemStorage
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Mode 0 resets the stored content of a local book; any other mode delegates to [KyMWebViewerLayout].
 */
class BookCallable(val target: Any, val argument: Any, val mode: Int) : Callable<Any> {
    @Throws(IOException::class)
    override fun call(): Any {
        when (mode) {
            0 -> {
                // The target and argument are cast without a check for each mode, so a mismatched
                // pair throws ClassCastException when call runs.
                val repository = target as BookRepository
                val book = argument as Book
                // If no local copy exists, nothing is reset and the call still returns Unit.
                repository.findLocalBook(book)
                    ?.apply {
                        resetReadingState()
                        clearPages()
                        clearDownloads()
                        downloadProgress.set(0)
                        // Stored files are removed only after the in-memory state is cleared, and
                        // the record is updated last, so storage holds the emptied book.
                        ItemStorage.deleteFiles(databaseId, getStoragePath())

                        ItemStorage.update(this)
                    }
                return Unit
            }
            else -> return KyMWebViewerLayout.loadContent(target as KyMWebViewerLayout, argument as String)
        }
    }
}

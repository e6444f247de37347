/*
 * When a book is opened in full, clears a stored sample copy's reading state, pages, downloads and
 * files, resets its sample flag, saves it and posts SAMPLE_REMOVED.
 */
package books

import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import bus.EventBus as AppEventBus
import events.BookEvent
import storage.ItemStorage

class SampleRemover(private val isSample: Boolean, private val repository: BookRepository) :
    (Pair<Book, Any>) -> Unit {
    override fun invoke(bookPair: Pair<Book, Any>) {
        val book = bookPair.first

        // Nothing happens when this open is itself a sample or no stored sample exists. The pair's
        // second value is never read.
        if (!isSample) {
            val localBook = repository.findLocalBook(book)
            if (localBook != null && localBook.isSample) {
                localBook.resetReadingState()
                localBook.clearPages()
                localBook.clearDownloads()
                localBook.downloadProgress.set(0)
                // Files are deleted before the sample flag changes, so the record is written once,
                // already emptied and marked as non-sample.
                ItemStorage.deleteFiles(localBook.databaseId, localBook.getStoragePath())
                localBook.isSample = false
                ItemStorage.update(localBook)

                AppEventBus.instance.post(BookEvent(localBook, BookEvent.Type.SAMPLE_REMOVED))
            }
        }
    }
}

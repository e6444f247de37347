// LocalBook: a book kept on the device with its licence, reading state, pages and downloaded files.
package library

import app.inject.AppContext
import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import com.evsanor.pressreader.android.core.catalog.books.data.model.License
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class LocalBook(var book: Book?, var license: License?) {

    /** Set by the storage when the book is first saved. */
    var databaseId: Long = 0

    var isSample: Boolean = false

    /** Set when the last licence renewal failed. */
    var renewFailed: Boolean = false

    /** The page the reader was last on. */
    var currentPage: Int = 0

    val pages: MutableList<String> = ArrayList()

    val downloads: MutableList<String> = ArrayList()

    /** Percent of the content downloaded. */
    val downloadProgress = AtomicInteger()

    fun getCid(): String = book?.getCid() ?: ""

    fun resetReadingState() {
        currentPage = 0
    }

    fun clearPages() {
        pages.clear()
    }

    fun clearDownloads() {
        downloads.clear()
    }

    /** The folder of the book's files, by its database id. */
    fun getStoragePath(): String =
        File(AppContext.getInstance().context.filesDir, "books/$databaseId").path
}

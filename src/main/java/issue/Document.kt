// The document of a downloaded issue: its library item and its pages.
package issue

import app.xml.DownloadedBook
import com.evsanor.pressreader.android.core.Service

class Document(private val libraryItem: DownloadedBook) {

    fun getLibraryItem(): DownloadedBook = libraryItem

    /** The page numbered number, as the service shows it. */
    fun getPage(service: Service?, number: Int): Page =
        libraryItem.pageLayout?.pages?.firstOrNull { it.number == number } ?: Page(number)
}

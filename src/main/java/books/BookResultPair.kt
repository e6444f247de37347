/*
 * Pairs the book it was built with and each incoming license result, so later steps still know
 * which book a result belongs to.
 */
package books

import books.BookRepository.BookLicenseResult
import com.evsanor.pressreader.android.core.catalog.books.data.model.Book

class BookResultPair(val book: Book) : (BookLicenseResult) -> Pair<Book, BookLicenseResult> {
    override fun invoke(result: BookLicenseResult): Pair<Book, BookLicenseResult> {
        return Pair(book, result)
    }
}

/*
 * Attaches a fixed license result to each local book it receives, giving a pair with the book
 * first.
 */
package books

import books.BookRepository.BookLicenseResult
import library.LocalBook

class BookPairMapper(val result: BookLicenseResult) : (LocalBook) -> Pair<LocalBook, BookLicenseResult> {
    override fun invoke(book: LocalBook): Pair<LocalBook, BookLicenseResult> {
        return Pair(book, result)
    }
}

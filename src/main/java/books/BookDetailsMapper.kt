/*
 * Combines a local book and its license result into one BookDetailsResult, keeping the pair's
 * order: the book first, the result second.
 */
package books

import books.BookRepository.BookDetailsResult
import books.BookRepository.BookLicenseResult
import library.LocalBook

object BookDetailsMapper : (Pair<LocalBook, BookLicenseResult>) -> BookDetailsResult {
    override fun invoke(pair: Pair<LocalBook, BookLicenseResult>) = BookDetailsResult(pair.first, pair.second)
}

/*
 * Binds a details result to an action so it can run later as a no-argument callback.
 */
package books

import books.BookRepository.BookDetailsResult

class OpenBookDetailsAction(
    val action: (BookDetailsResult) -> Unit,
    val details: BookDetailsResult
) : () -> Unit {
    override fun invoke() {
        action(details)
    }
}

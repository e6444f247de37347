/*
 * Replaces the repository's featured result with an error made from the throwable's message, or
 * from an empty message when that is null.
 */
package app.books

internal class BookErrorHandler(private val repository: DefaultBooksRepository) :
    (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        repository.featuredResult =
            repository.featuredResult.createError(throwable.message ?: "", false)
    }
}

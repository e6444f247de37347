/*
 * Turns any load failure into an error state derived from the current result of
 * PublicationsSearch, then hands that state to the completion.
 */
package app.search2

import app.catalog.titles.Title
import app.main.Resource

internal class SearchErrorHandler(private val state: PublicationsSearch, private val completion: (Resource<MutableList<Title>>) -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        state.result = state.result.createError("", true)
        completion(state.result)
    }
}

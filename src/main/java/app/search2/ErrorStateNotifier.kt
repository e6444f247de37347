/*
 * On failure, sets the view model's publications result to an error holding the throwable's
 * message, or empty text when there is none, then reports it.
 */
package app.search2

import app.catalog.titles.SectionItem
import app.main.Resource

class ErrorStateNotifier(val viewModel: PublicationsSearchViewModel2, private val callback: (Resource<List<SectionItem>>) -> Unit) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        viewModel.publicationsResult = viewModel.publicationsResult.createError(t.message?:"", false)
        callback(viewModel.publicationsResult)
    }
}

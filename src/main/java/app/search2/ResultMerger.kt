/*
 * Sets the given suggestion list as the data of the view model's issue dates result and passes
 * that result to the callback.
 */
package app.search2

import app.search.Suggestion
import app.main.Resource

class ResultMerger(val viewModel: PublicationsSearchViewModel2, private val callback: (Resource<List<Suggestion>>) -> Unit) : (Any?) -> Unit {
    override fun invoke(datesSuggestions: Any?) {
        viewModel.issueDatesResult = viewModel.issueDatesResult.withData(datesSuggestions as List<Suggestion>)
        callback(viewModel.issueDatesResult)
    }
}

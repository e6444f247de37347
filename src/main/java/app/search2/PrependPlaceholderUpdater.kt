/*
 * Stores a loaded section item list, preceded by one placeholder, as the data of the view model's
 * publications result, then passes the updated resource to the callback.
 */
package app.search2

import app.catalog.titles.SectionItem
import app.main.Resource

class PrependPlaceholderUpdater(val viewModel: PublicationsSearchViewModel2, private val callback: (Resource<List<SectionItem>>) -> Unit) : (Any?) -> Unit {
    override fun invoke(list: Any?) {
        // the placeholder goes first, the loaded items follow it
        val list2 = mutableListOf<SectionItem>(SectionItem.Placeholder)

        list2.addAll(1, list as List<SectionItem>)

        viewModel.publicationsResult = viewModel.publicationsResult.withData(list2)
        callback(viewModel.publicationsResult)
    }
}

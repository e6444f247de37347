/*
 * Applies a finished load to PublicationsSearch, calls the completion with the new result, then
 * repeats any search that was requested meanwhile.
 */
package app.search2

import app.catalog.titles.Title
import app.main.Resource

internal class SearchResultHandler(private val initialNewspapers: MutableList<Title>, private val owner: PublicationsSearch, private val searchState: Resource<MutableList<Title>>, private val completion: (Resource<MutableList<Title>>) -> Unit) : (Pair<*, *>) -> Unit {
    override fun invoke(pair: Pair<*, *>) {
        // Same list instance as the one handed to the loader: restore the state from before loading
        (pair.first === initialNewspapers).let { isNewspapers ->
            if (isNewspapers) owner.result = searchState else {
                // Otherwise the pair holds the loaded titles and the query text they answer; they
                // are stored as a success.
                owner.query = pair.second as String
                owner.result = Resource.Success(pair.first as MutableList<Title>, false)
            }

            completion(owner.result)

            // pending is cleared before search so the repeat is not deferred again. After a
            // success the repeat returns at once, while a restored Empty state starts a new load.
            if (owner.pending) {
                owner.pending = false
                owner.search(completion)
            }
        }
    }
}

/*
 * Reacts to a query change: an empty query cancels the running search, then clears results or
 * reloads the initial list per emptyWhenNoQuery. A new query starts a search, and repeating the
 * current one does nothing.
 */
package app.search2

import app.main.Resource

internal class SearchQueryHandler3(private val owner: PublicationsSearchViewModel) : (String) -> Unit {
    override fun invoke(query: String) {
        when {
            query.isEmpty() -> {
                owner.disposeSearch()
                with(owner) {
                    if (emptyWhenNoQuery) {
                        searchParams.query = null
                        results.setValue(Resource.Empty())
                    } else {
                        loadInitial()
                    }
                }
            }
            owner.searchParams.query != query -> owner.search(query)
        }
    }
}

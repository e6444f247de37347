// Provides the search results to the object graph (di.AppComponentImpl).
package bj

import app.inject.AppModule
import app.main.CatalogViewModel
import app.search.SearchResults
import javax.inject.Provider

class SearchResultsFactory(private val module: AppModule, private val catalogViewModel: Provider<CatalogViewModel>) : dagger.internal.Provider<SearchResults> {

    override fun get(): SearchResults = SearchResults(catalogViewModel.get())
}

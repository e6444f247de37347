// Provides the catalogue source to the object graph (di.AppComponentImpl).
package yi

import app.main.CatalogViewModel
import javax.inject.Provider

class CatalogSourceFactory(private val catalogViewModel: Provider<CatalogViewModel>) : dagger.internal.Provider<CatalogSource> {

    override fun get(): CatalogSource = CatalogSource(catalogViewModel.get())
}

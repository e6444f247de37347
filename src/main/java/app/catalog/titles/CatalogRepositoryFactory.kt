// Provides the catalogue repository to the object graph (di.AppComponentImpl); kind 0 is the only kind.
package app.catalog.titles

import com.evsanor.pressreader.android.core.catalog.CatalogRepository
import javax.inject.Provider

class CatalogRepositoryFactory(private val catalogService: Provider<CatalogService>, private val kind: Int) : dagger.internal.Provider<CatalogRepository> {

    override fun get(): CatalogRepository = CatalogRepository(catalogService.get())
}

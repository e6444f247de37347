// Provides the catalogue store to the object graph (di.AppComponentImpl).
package yi

import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.CatalogRepository
import gj.AppConfiguration
import javax.inject.Provider

/**
 * Holds providers rather than values, so the four dependencies are resolved only when get is
 * called.
 */
class CatalogStoreFactory(private val serviceManager: Provider<ServiceManager>, private val catalogRepository: Provider<CatalogRepository>, private val appConfiguration: Provider<AppConfiguration>, private val catalogSource: Provider<CatalogSource>) : dagger.internal.Provider<CatalogStore> {

    /**
     * Each call asks every provider once and builds a new CatalogStore from the results, in
     * constructor order.
     */
    override fun get(): CatalogStore = CatalogStore(serviceManager.get(), catalogRepository.get(), appConfiguration.get(), catalogSource.get())
}

// IsCatalogEmptyCallable: whether the service's catalogue lists no publications, asked before a catalog or issues load.
package app.search2

import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

class IsCatalogEmptyCallable(private val service: Service) : Callable<Boolean> {
    override fun call(): Boolean = AppContext.get().catalog.publications(service).isEmpty()
}

/*
 * Loads the catalog titles for one service when called, blocking the calling thread until the
 * Single from TitlesLoader yields a value.
 */
package app.search2

import com.evsanor.pressreader.android.core.Service
import app.catalog.titles.CatalogTitle
import app.catalog.titles.TitlesLoader
import java.util.concurrent.Callable

class ServiceCatalogCallable(
    private val service: Service
) : Callable<List<CatalogTitle>> {
    override fun call(): List<CatalogTitle> {
        return TitlesLoader.load(service, false).blockingGet()
    }
}

/*
 * Declares a BooksCatalog built from app configuration, the catalog API, the service manager and
 * reachability; only the API is kept as a property.
 */
package app.books

import app.api.CatalogApi
import gj.AppConfiguration as AppConfig
import com.evsanor.pressreader.android.core.ServiceManager
import services.ServiceReachability
import java.text.SimpleDateFormat
import java.util.Locale

class CatalogRepository(
    config: AppConfig,
    private val api: CatalogApi,
    serviceManager: ServiceManager,
    serviceReachability: ServiceReachability
) : BooksCatalog {
    /**
     * The pattern treats Z as a literal character, so the formatter's time zone decides the
     * offset; Locale.US keeps ASCII digits whatever the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
}

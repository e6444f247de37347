/*
 * Function object that fetches the app-wide catalog repository from AppContext each time it is
 * invoked.
 */
package app.search2

import app.inject.AppContext

internal object CatalogSourceSupplier : () -> com.evsanor.pressreader.android.core.catalog.CatalogRepository {
    override fun invoke(): com.evsanor.pressreader.android.core.catalog.CatalogRepository = AppContext.getInstance().catalogRepository()
}

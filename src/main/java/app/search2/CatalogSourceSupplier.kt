package app.search2

import app.inject.AppContext

/**
 * Returns the catalog repository on every call, typed only as Any?.
 */
internal object CatalogSourceSupplier : () -> Any? {
    override fun invoke(): Any? = AppContext.getInstance().catalogRepository()
}

// CatalogFilters: catalog filters built from a list of services.
package com.evsanor.pressreader.android.core.catalog

import com.evsanor.pressreader.android.core.Service

object CatalogFilters {

    /** The default filter narrowed to these services. */
    @JvmStatic
    fun forServices(services: List<Service>): NewspaperFilter = NewspaperFilters.createDefault().apply { this.services = services }
}

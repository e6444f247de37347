// CatalogEntry: one service as the catalogue knows it, and whether its catalogue can be loaded.
package com.evsanor.pressreader.android.core.catalog

import com.evsanor.pressreader.android.core.Service

data class CatalogEntry(val service: Service, val isAvailable: Boolean)

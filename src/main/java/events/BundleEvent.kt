// BundleEvent: A bundle was bought or ended; bundle-dependent lists reload. The entry, when set, is the catalogue entry whose bundles changed.
package events

import com.evsanor.pressreader.android.core.catalog.CatalogEntry

class BundleEvent(val entry: CatalogEntry? = null, val bundles: List<Any> = emptyList())

// TitleLookup: finds a service among the app's known services, as a catalogue entry (available while enabled).
package titles

import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogEntry

object TitleLookup {

    /** The entry of the known service of that name, or null when the app does not know it. */
    @JvmStatic
    fun find(service: Service, includeDisabled: Boolean): CatalogEntry? {
        val known = AppContext.getInstance().serviceManager.getService(service.name) ?: return null
        return CatalogEntry(known, includeDisabled || known.enabled)
    }
}

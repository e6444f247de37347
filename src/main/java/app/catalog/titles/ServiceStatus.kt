// A service's status: pending while it has not been updated from the server yet.
package app.catalog.titles

import com.evsanor.pressreader.android.core.Service

class ServiceStatus(val isPending: Boolean) {

    companion object {
        /** With [checkUpdated], a service not yet updated from the server is pending. */
        @JvmStatic
        fun resolve(service: Service, checkUpdated: Boolean) = ServiceStatus(checkUpdated && !service.updated)
    }
}

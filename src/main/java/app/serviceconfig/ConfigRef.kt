// ConfigRef: a service's configuration strings (the get-config reply), fetched once and kept per service.
package app.serviceconfig

import app.catalog.ConfigFetcher
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.ConcurrentHashMap

class ConfigRef(val service: Service, val refresh: Boolean) {

    /**
     * Asks the server when refresh is set or nothing is kept yet for the service.
     */
    fun fetch(): Any? {
        val key = service.serviceKey()
        val kept = configs[key]
        if (kept != null && !refresh) {
            return kept
        }
        val config = ConfigFetcher(service).call() ?: return null
        configs[key] = config
        return config
    }

    companion object {
        private val configs = ConcurrentHashMap<String, Any>()

        fun forService(service: Service, refresh: Boolean) = ConfigRef(service, refresh)
    }
}

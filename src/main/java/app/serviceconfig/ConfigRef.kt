// One service's configuration on the server (the client config document); fetch() asks the server for it.
package app.serviceconfig

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.gson.JsonElement

/**
 * authenticate false asks without the service's credentials, as a service not yet signed in can.
 */
class ConfigRef private constructor(val service: Service, val authenticate: Boolean) {

    /**
     * Blocks until the server answers; its "config" object carries the analytics, image server
     * and radio settings of the service.
     */
    fun fetch(): JsonElement = ServiceRequest(service, "v1/clientconfig")
        .also { it.authenticate = authenticate }
        .get()
        .blockingGet()

    companion object {
        @JvmStatic
        fun forService(service: Service, authenticate: Boolean) = ConfigRef(service, authenticate)
    }
}

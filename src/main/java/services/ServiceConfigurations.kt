// Each service's configuration from the server (get-config), read once per service.
package services

import app.catalog.ImagesUrlCallable
import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

object ServiceConfigurations {

    private val configurations = ConcurrentHashMap<Long, Configuration>()

    /** The service's configuration; the first call for a service asks the server, blocking. */
    @JvmStatic
    fun get(service: Service): Configuration = configurations.getOrPut(service.id) {
        Configuration((ImagesUrlCallable(service, 1).call() as JsonElement).asJsonObject["config"].asJsonObject)
    }

    class Configuration(private val json: JsonObject) {
        /** The service works with hot-zone devices (mirovik). */
        val hasMirovik: Boolean get() = json.has("mirovik")
    }
}

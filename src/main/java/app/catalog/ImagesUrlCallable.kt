/*
 * In mode 0, runs "get-images-url" and returns the holder value, which starts at a fixed URL and
 * is handed to the images-url text listener. Any other mode returns ConfigRef's fetch result for
 * the service.
 */
package app.catalog

import app.main.ValueHolder
import app.serviceconfig.ConfigRef
import app.xml.TextValueListener
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

class ImagesUrlCallable(private val service: Service?, private val mode: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (mode) {
            0 -> {
                // A null service throws IllegalArgumentException in mode 0 and
                // NullPointerException in the other branch.
                val requiredService = requireNotNull(service) { "Service is null" }

                val host = ValueHolder("https://cdn-res.example/res/en-us/g3/t259784075/images/")

                XmlRequest("get-images-url", false).also {
                    it.root.getChild("images-url").setEndTextElementListener(TextValueListener(host, 1))
                }
                    .execute(requiredService, null)

                host.value
            }

            else -> {
                val requiredService = service!!
                ConfigRef.forService(requiredService, false).fetch()
            }
        }
    }
}

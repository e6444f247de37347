/*
 * Runs "get-config" and returns a map filled from each "string" element. The start listener and
 * the end-text listener share a name holder, and the start event comes before the element's text,
 * so the name is already set when the text arrives.
 */
package app.catalog

import app.main.ValueHolder
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable

class ConfigFetcher(private val service: Service) : Callable<Any?> {
    override fun call(): Any? {
        val name = ValueHolder<String>()
        val values = mutableMapOf<String, String>()

        XmlRequest("get-config", false).also {
            it.root.getChild("string").setEndTextElementListener(XmlTextCollector(values, name))
            it.root.getChild("string").setStartElementListener(XmlAttributeNameListener(name))
        }.execute(service, null)

        return values
    }
}

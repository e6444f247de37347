/*
 * On element end, maps the held attribute name to the element's text; a repeated name overwrites.
 */
package app.catalog

import android.sax.EndTextElementListener
import app.main.ValueHolder

class XmlTextCollector(
        val result: MutableMap<String, String>,
        val currentAttribute: ValueHolder<String>
) : EndTextElementListener {
    override fun end(body: String) {
        result[currentAttribute.value] = body
    }
}

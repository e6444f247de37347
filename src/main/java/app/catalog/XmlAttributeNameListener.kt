/*
 * Stores an element's name attribute in a shared holder when the element starts, for later
 * listeners to use.
 */
package app.catalog

import android.sax.StartElementListener
import app.main.ValueHolder
import org.xml.sax.Attributes

class XmlAttributeNameListener(val currentAttribute: ValueHolder<String>) :
        StartElementListener {
    override fun start(attributes: Attributes) {
        currentAttribute.value = attributes.getValue("name")
    }
}

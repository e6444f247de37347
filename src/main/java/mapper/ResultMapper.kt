// ResultMapper: turns the XML reply of a DQ request into the caller's model.
package mapper

import xml.XmlNode

interface ResultMapper<T> {
    fun map(xml: XmlNode): T
}

// XmlNode: one element of an XML reply with its attributes, text and child elements.
package xml

class XmlNode(@JvmField val name: String) {

    @JvmField val attributes: MutableMap<String, String> = LinkedHashMap()

    /** The element's text, null when it has none. */
    @JvmField var value: String? = null

    @JvmField val children: MutableList<XmlNode> = ArrayList()

    /**
     * The first child element with this name; an empty element of that name when there is none,
     * so chained lookups need no null checks.
     */
    fun child(name: String): XmlNode = children.firstOrNull { it.name == name } ?: XmlNode(name)

    override fun toString(): String = "XmlNode(name=$name, attributes=$attributes, value=$value, children=$children)"
}

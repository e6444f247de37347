package app.xml

/**
 * An entry of an XML reply whose element text gives its number.
 */
class XmlEntry {
    var number = 0
}

// Turns one outside model (a Braze content card, ...) into the app's own item.
package converters

abstract class Converter {
    abstract fun convert(source: Any): Any
}

package app.catalog.titles

/**
 * The base of the catalog's items: the id of the service an item belongs to.
 */
open class BaseItem {
    @JvmField
    var serviceId: Long = 0
}

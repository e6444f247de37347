// MyLibraryCatalog: the titles of the user's library as last saved; the library screen lists them.
package app.xml

class MyLibraryCatalog {

    private val items = ArrayList<MyLibraryItem>()

    /** A copy, so callers may keep it while the catalog changes. */
    @Synchronized
    fun currentItems(): List<MyLibraryItem> = ArrayList(items)

    @Synchronized
    fun save(list: List<MyLibraryItem>) {
        items.clear()
        items.addAll(list)
    }

    /** Posted when titles were added to or removed from the library. */
    class ItemsChangedEvent

    /** Posted when the library's catalog was read again from its sources. */
    class CatalogUpdatedEvent
}

// A region of the catalog: its code (key/slug) and its shown name.
package catalogmodel

data class Region(val key: String, val title: String, val count: Int = 0) {
    val name: String get() = title
    val slug: String get() = key
}

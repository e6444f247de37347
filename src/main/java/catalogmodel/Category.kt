// A catalog category: its code (key/slug), its shown name, and the cid it is tied to, if any.
package catalogmodel

data class Category(val key: String, val title: String, val cid: String? = null) {
    val name: String get() = title
    val slug: String get() = key
}

// MyLibraryItem: one title in the user's library: a stored book or a sponsored one.
package app.xml

data class MyLibraryItem(val cid: String, val title: String, val sponsored: Boolean = false)

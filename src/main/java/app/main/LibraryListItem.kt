// LibraryListItem: a row of the library list: the title and whether the user has selected it.
package app.main

import app.xml.MyLibraryItem

data class LibraryListItem(val item: MyLibraryItem, val selected: Boolean)

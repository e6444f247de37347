// BooksStyle: how a hub books section shows its books: as a horizontal row of covers or a grid.
package com.evsanor.pressreader.android.core.catalog

class BooksStyle(val grid: Boolean) {

    companion object {
        /** The hub's default: a row of covers. */
        @JvmStatic
        fun create() = BooksStyle(false)
    }
}

// A popup menu of choices; its listener hears which position was picked.
package menus

class SelectionMenu {
    fun interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }
}

/*
 * Success callback for a loaded list; its body uses neither the list nor the receiver.
 */
package app.catalog.callbacks

import app.main.LibraryListItem

class ItemsLoadedHandler(val receiver: MyLibraryViewModel) : (List<LibraryListItem>) -> Unit {
  override fun invoke(list: List<LibraryListItem>) {
  }
}

/*
 * Load-finished callback: ignores the list and pushes false to receiver.isLoading.
 */
package app.catalog.callbacks

import app.main.LibraryListItem

class ItemsFinishedHandler(val receiver: MyLibraryViewModel) : (List<LibraryListItem>) -> Unit {
  override fun invoke(list: List<LibraryListItem>) {
    receiver.isLoading.onNext(false)
  }
}

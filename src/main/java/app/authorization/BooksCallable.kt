// BooksCallable: the library's titles for its view model (kind 1: the saved catalog; kind 0: its titles already listed).
package app.authorization

import app.catalog.callbacks.MyLibraryViewModel
import app.xml.MyLibraryItem
import java.util.concurrent.Callable

class BooksCallable(private val viewModel: MyLibraryViewModel, private val kind: Int) : Callable<List<MyLibraryItem>> {
    override fun call(): List<MyLibraryItem> =
        if (kind == 1) viewModel.myLibraryCatalog.currentItems() else ArrayList(viewModel.items)
}

// ItemsMapper: the library's titles as list rows, each marked when the user has selected it; the view model keeps the titles.
package app.catalog.callbacks

import app.main.LibraryListItem
import app.xml.MyLibraryItem

class ItemsMapper(private val viewModel: MyLibraryViewModel) : (List<MyLibraryItem>) -> List<LibraryListItem> {
    override fun invoke(items: List<MyLibraryItem>): List<LibraryListItem> {
        viewModel.items.clear()
        viewModel.items.addAll(items)
        return items.map { LibraryListItem(it, viewModel.selectedKeys.contains(it)) }
    }
}

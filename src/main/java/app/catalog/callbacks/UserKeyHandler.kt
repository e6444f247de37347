// UserKeyHandler: a selection belongs to one user, so the user's key starts the library with none.
package app.catalog.callbacks

class UserKeyHandler(private val viewModel: MyLibraryViewModel) : (String) -> Unit {
    override fun invoke(userKey: String) {
        viewModel.selectedKeys.clear()
        viewModel.selectedItems.onNext(viewModel.selectedKeys)
    }
}

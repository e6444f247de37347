// The table-of-contents button: a drop-down of the pages; picking one scrolls the flow to it.
package reader.flow

import android.view.View
import popup.DropdownPopup

class LayoutChangeListener(private val fragment: ArticleFlowFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val item = fragment.flowStateValue.libraryItem
        val popup = DropdownPopup(view.context, item.pageLayout?.pages ?: emptyList())
        popup.setPageSelectionListener(ArticleFlowFragment.PageSelectListener(item, fragment))
        popup.showAsDropDown(view)
    }
}

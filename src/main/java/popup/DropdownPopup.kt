// A drop-down list of an issue's pages; picking one tells the page listener.
package popup

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import issue.Page

class DropdownPopup(context: Context, pages: List<Page>) : PopupWindow(context) {

    fun interface OnPageSelectedListener {
        fun onPageSelected(page: Page)
    }

    private var pageSelectedListener: OnPageSelectedListener? = null

    init {
        contentView = ListView(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, pages.map { it.number.toString() })
            setOnItemClickListener { _, _, position, _ ->
                pageSelectedListener?.onPageSelected(pages[position])
                dismiss()
            }
        }
        isFocusable = true
    }

    fun setPageSelectionListener(listener: OnPageSelectedListener?) {
        pageSelectedListener = listener
    }
}

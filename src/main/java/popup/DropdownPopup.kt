// A dropdown under a toolbar button listing an issue's pages (the flow's page layout, or the page
// slider's pages); a tap on one hands it to the page selection listener and closes the dropdown.
package popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import issue.Page
import slider.PageSliderCallback

class DropdownPopup(context: Context, pages: List<Page>, current: Int = 0) : PopupWindow(context) {

    /** The page slider's pages, the viewer's current one marked. */
    constructor(context: Context, callback: PageSliderCallback) :
        this(context, callback.pages().map { Page(it.number) }, callback.currentPage())

    fun interface OnPageSelectedListener {
        fun onPageSelected(page: Page)
    }

    private var listener: OnPageSelectedListener? = null

    init {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (page in pages) {
            list.addView(Button(context).apply {
                text = page.number.toString()
                isSelected = page.number == current
                setOnClickListener {
                    listener?.onPageSelected(page)
                    dismiss()
                }
            })
        }
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
    }

    fun setPageSelectionListener(listener: OnPageSelectedListener?) {
        this.listener = listener
    }
}

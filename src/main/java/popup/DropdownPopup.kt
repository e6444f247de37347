// A dropdown under a toolbar button listing the pages (from the page slider's callback);
// a tap on one hands it to the page selection listener and closes the dropdown.
package popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import model.Page
import slider.PageSliderCallback

class DropdownPopup(context: Context, val callback: PageSliderCallback) : PopupWindow(context) {

    interface OnPageSelectedListener {
        fun onPageSelected(page: Page)
    }

    private var listener: OnPageSelectedListener? = null

    init {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val current = callback.currentPage()
        for (page in callback.pages()) {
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

    fun setPageSelectionListener(listener: OnPageSelectedListener) {
        this.listener = listener
    }
}

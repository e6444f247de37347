/*
 * Shows a focusable popup built from the book_purchase_popup layout, sized from dimension
 * resources but never larger than the screen. It fills in the optional purchase text. Tapping OK
 * calls the listener's onConfirm and then dismisses, while the close icon only dismisses.
 */
package app.view.misc

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.ft.ftepaper.android.R
import com.google.android.material.button.MaterialButton
import device.DeviceTypes

class BookPurchasePopup(context: Context, content: PurchaseContent?, val listener: PurchaseListener?) : PopupWindow(context) {
    companion object {}

    /**
     * Every PurchaseContent, TextContent included, carries this same string resource, and a null
     * content leaves the layout's own text unchanged.
     */
    abstract class PurchaseContent {
        val textResId: Int = R.string.book_reader_purchase_popup_content

        object TextContent : PurchaseContent()
    }

    interface PurchaseListener {
        fun onConfirm()
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.book_purchase_popup, null)

        val screenSize = DeviceTypes.screenSize(context)
        // takeIf falls back to the screen size when the resource is larger, so a 600 px width on a
        // 480 px wide screen becomes 480.
        width = context.resources.getDimensionPixelOffset(R.dimen.book_reader_purchase_popup_width)
            .takeIf { it <= screenSize.x } ?: screenSize.x
        height = context.resources.getDimensionPixelOffset(R.dimen.book_reader_purchase_popup_height)
            .takeIf { it <= screenSize.y } ?: screenSize.y

        isFocusable = true
        setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        contentView.apply {
            content?.textResId?.let {
                findViewById<TextView>(R.id.content_text_view).setText(it)
            }

            findViewById<MaterialButton>(R.id.ok_button).setOnClickListener {
                listener?.onConfirm()

                dismiss()
            }

            findViewById<View>(R.id.closeImageView).setOnClickListener {
                dismiss()
            }
        }
    }
}

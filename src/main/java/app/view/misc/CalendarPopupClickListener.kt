/*
 * Opens the calendar's popup only when showPopup was set; otherwise a click does nothing. It sizes
 * a CalendarPopupWindow and attaches the calendar's shared content view. On tablets it anchors the
 * popup to the date text view, and on phones it centers it over the activity window. The popup is
 * then stored on the calendar and a PostedTask is posted to it.
 */
package app.view.misc

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.view.CalendarView
import device.DeviceTypes
import tasks.PostedTask
import ui.ActivityResolver

/**
 * Shows calendar view popup
 */
class CalendarPopupClickListener(
    private val showPopup: Boolean,
    private val calendarView: CalendarView
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (showPopup) {
            // Do we need to show the calendar popup
            val popup = CalendarPopupWindow(calendarView.context)

            // Set the main popup size
            val padding = Rect()
            // The padding is read from the popup's initial background before setBackgroundDrawable
            // replaces it, and those insets drive the offsets below.
            popup.background.getPadding(padding)

            // Example: at density 2 a cell is 88 px, so the base width is 704 px. It widens to fit
            // the date view plus padding, and tablets cap it at half the screen width.
            var width = (44 * DeviceTypes.density).toInt() * 8 // 8 cells of 44 dp

            width = Math.max(width, (calendarView.dateTextView?.width ?: 0) + padding.left + padding.right)
            val maxTabletWidth = (DeviceTypes.screenWidth(calendarView.context) * 0.5).toInt()
            if (DeviceTypes.isTablet() && width > maxTabletWidth) width = maxTabletWidth

            popup.width = width
            popup.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    calendarView.context,
                    R.drawable.drawable_pop_up_bg
                )
            )
            popup.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // And also set the pop-up content view to be the view prepared for that purpose
            if (calendarView.popupContentView == null) calendarView.createPopupContentView()
            else if (calendarView.popupContentView?.parent != null) (calendarView.popupContentView?.parent as? ViewGroup)?.removeView(
                calendarView.popupContentView
            )

            popup.contentView = calendarView.popupContentView


            // Additional properties
            popup.isOutsideTouchable = true
            popup.isTouchable = true
            popup.isFocusable = true

            // With all the above set up, we can, finally, show the popup
            calendarView.popupContentView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            ActivityResolver.findActivity(calendarView.context)?.also {
                if(DeviceTypes.isTablet()) {
                    val outRect = Rect()

                    ViewUtils.computeBounds(calendarView.dateTextView, outRect, Rect(0, 0, it.window.decorView.width, it.window.decorView.height));

                    // When the date view's computed bounds leave room for the content height, the
                    // popup's bottom lines up with the date view's bottom. Otherwise its top sits
                    // padding.top above the date view's top.
                    if(outRect.bottom - (calendarView.popupContentView?.measuredHeight ?: 0) >= 0) {
                        popup.showAsDropDown(calendarView.dateTextView, -padding.left, -(calendarView.popupContentView?.measuredHeight ?: 0))
                    } else {
                        popup.showAsDropDown(calendarView.dateTextView, -padding.left, -(padding.top + (calendarView.dateTextView?.measuredHeight ?: 0)))
                    }
                } else {
                    popup.showAtLocation(it.window.decorView, Gravity.CENTER, 0, 0)
                }
            }

            calendarView.calendarPopup = popup
            calendarView.post(PostedTask(calendarView, 2))
        }
    }
}

package app.view.misc

import android.content.Context
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.ft.ftepaper.android.R

/**
 * The popup that holds a calendar view's date picker, on the popup background.
 */
class CalendarPopupWindow(context: Context) : PopupWindow(context) {
    init {
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.drawable_pop_up_bg))
    }
}

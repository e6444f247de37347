/*
 * On click, moves the calendar back one period of the given view type by calling shiftPeriod with
 * -1.
 */
package app.view.misc

import android.view.View
import com.evsanor.pressreader.android.view.CalendarView

/**
 * Calendar view step back to previous period
 */
class CalendarStepBackClickListener(private val calendarView: CalendarView, private val viewType: CalendarView.ViewType) : View.OnClickListener {
    override fun onClick(view: View) {
        calendarView.shiftPeriod(viewType, -1);
    }
}

package tasks

import com.evsanor.pressreader.android.view.CalendarView

/**
 * Work posted to a calendar view's queue; kind 2 refreshes the header once the popup is laid out.
 */
class PostedTask(private val calendarView: CalendarView, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) calendarView.updateHeader()
    }
}

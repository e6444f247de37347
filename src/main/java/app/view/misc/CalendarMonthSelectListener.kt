package app.view.misc

import android.view.View
import android.widget.TableLayout
import com.evsanor.pressreader.android.view.CalendarView

/**
 * Month listener that updates selected month
 */
class CalendarMonthSelectListener(
    private val calendarView: CalendarView,
    private val position: Int,
    private val table: TableLayout,
    private val viewType: CalendarView.ViewType
) :
    View.OnClickListener {
    /**
     * position is stored unchanged, so it must match selectedDate's month numbering.
     */
    override fun onClick(view: View) {
        calendarView.selectedDate.month = position; // Selected month

        calendarView.showViewType(table, viewType.previousViewType); // Back to the previous view type
    }
}

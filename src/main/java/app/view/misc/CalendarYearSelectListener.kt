package app.view.misc

import android.view.View
import android.widget.TableLayout
import com.evsanor.pressreader.android.view.CalendarView

/**
 * Year listener that updates selected year
 */
class CalendarYearSelectListener(
    private val calendarView: CalendarView,
    private val position: Int,
    private val table: TableLayout,
    private val viewType: CalendarView.ViewType
) :
    View.OnClickListener {
    /**
     * position is stored as the year itself, not an offset into the table.
     */
    override fun onClick(view: View) {
        calendarView.selectedDate.year = position; // Selected year

        calendarView.showViewType(table, viewType.previousViewType); // Back to the previous view type
    }
}

/*
 * Switches the table shown in the flipper to the next view type on click.
 */
package app.view.misc

import android.view.View
import android.widget.TableLayout
import com.evsanor.pressreader.android.view.CalendarView

/**
 * Type listener that changes view type
 *
 * Switches the shown calendar to the next view type
 */
class CalendarViewTypeClickListener(
    private val viewType: CalendarView.ViewType,
    private val calendarView: CalendarView,
    private val viewHolder: CalendarView.ViewHolder
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // A click in day view saves the year, and a click in year view restores that saved year
        // before the header refreshes.
        if(viewType == CalendarView.ViewType.DAY) {
            calendarView.selectedDate.savedYear = calendarView.selectedDate.year;
        }
        if(viewType == CalendarView.ViewType.YEAR) {
            calendarView.selectedDate.year = calendarView.selectedDate.savedYear;
        }

        calendarView.updateHeader();

        val currentView = viewHolder.viewFlipper.currentView;
        // The cast requires the flipper's current child to be a TableLayout.
        calendarView.showViewType(currentView as TableLayout, viewType.nextViewType);
    }
}

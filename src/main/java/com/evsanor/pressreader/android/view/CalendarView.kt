/*
 * Keeps one selected date, starting at today, and shows it in a text field whose clicks go to
 * CalendarPopupClickListener. createPopupContentView builds the picker's header and a flipper
 * holding one table. showViewType then fills that table with day, month or year cells and rebinds
 * the header's buttons and title to that view type. shiftPeriod moves the selected date and
 * redraws the table, and updateHeader clamps the day and refreshes both the header title and the
 * field. Picking a day stores it, dismisses calendarPopup and refreshes the field.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.ViewFlipper
import app.view.misc.CalendarMonthSelectListener
import app.view.misc.CalendarPopupClickListener
import app.view.misc.CalendarStepBackClickListener
import app.view.misc.CalendarStepForwardClickListener
import app.view.misc.CalendarViewTypeClickListener
import app.view.misc.CalendarYearSelectListener
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * A date field that opens a picker popup. The picker shows days, months or years of the selected
 * date; its header steps through periods and switches to the next view type.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** Month is 0-based, as in [Calendar.MONTH]. */
    class SelectedDate(var year: Int, var month: Int, var day: Int) {
        var savedYear: Int = year
    }

    enum class ViewType {
        DAY, MONTH, YEAR;

        /**
         * nextViewType goes DAY to MONTH to YEAR and stays at YEAR; previousViewType goes back the
         * same way and stays at DAY.
         */
        val nextViewType: ViewType get() = if (this == DAY) MONTH else YEAR
        val previousViewType: ViewType get() = if (this == YEAR) MONTH else DAY
    }

    class ViewHolder(val viewFlipper: ViewFlipper, val titleView: TextView, val backButton: View, val forwardButton: View)

    /**
     * Starts at the device's current date, in the default time zone that Calendar.getInstance
     * uses.
     */
    val selectedDate: SelectedDate = Calendar.getInstance().let {
        SelectedDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH))
    }
    var dateTextView: TextView? = TextView(context)
    var popupContentView: View? = null
    /**
     * selectDay dismisses this popup only when it has been set; the null-safe call skips it
     * otherwise.
     */
    var calendarPopup: PopupWindow? = null
    /**
     * updateHeader reads this to pick the title format, so showViewType sets it before refreshing
     * the header.
     */
    var viewType: ViewType = ViewType.DAY
    private var viewHolder: ViewHolder? = null

    init {
        addView(dateTextView)
        dateTextView?.setOnClickListener(CalendarPopupClickListener(true, this))
        // viewHolder is still null here, so this call only clamps the day and writes the field's
        // text.
        updateHeader()
    }

    fun createPopupContentView() {
        val content = LinearLayout(context)
        content.orientation = VERTICAL
        val header = LinearLayout(context)
        val back = Button(context).apply { text = "<" }
        val title = TextView(context)
        val forward = Button(context).apply { text = ">" }
        header.addView(back)
        // Zero width with weight 1 lets the title take all the space between the two buttons.
        header.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(forward)
        val flipper = ViewFlipper(context)
        val table = TableLayout(context)
        flipper.addView(table)
        content.addView(header)
        content.addView(flipper)
        // viewHolder is set before showViewType so that call can bind the header's listeners and
        // title; set later, the header would stay blank and inert until the next redraw.
        viewHolder = ViewHolder(flipper, title, back, forward)
        popupContentView = content
        showViewType(table, ViewType.DAY)
    }

    /** Fills [table] with the cells of [type] and points the header at it. */
    fun showViewType(table: TableLayout, type: ViewType) {
        viewType = type
        // The same table is reused for every view type, so the previous type's cells are removed
        // first.
        table.removeAllViews()
        val cells = ArrayList<Pair<String, View.OnClickListener>>()
        when (type) {
            ViewType.DAY -> {
                val calendar = Calendar.getInstance()
                // Setting the 1st keeps the month from rolling over, and getActualMaximum then
                // gives its length: 29 cells for February 2024, 31 for March.
                calendar.set(selectedDate.year, selectedDate.month, 1)
                for (day in 1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    cells.add(day.toString() to OnClickListener { selectDay(day) })
                }
            }
            // shortMonths can hold a thirteenth, empty entry for thirteen-month calendars;
            // take(12) keeps the twelve real ones, and i is the 0-based month.
            ViewType.MONTH -> DateFormatSymbols().shortMonths.take(12).forEachIndexed { i, name ->
                cells.add(name to CalendarMonthSelectListener(this, i, table, type))
            }
            // Twelve years ending at the selected year: for 2024, the cells run from 2013 through
            // 2024, matching the title updateHeader writes.
            ViewType.YEAR -> for (year in selectedDate.year - 11..selectedDate.year) {
                cells.add(year.toString() to CalendarYearSelectListener(this, year, table, type))
            }
        }
        // Days go seven to a row, so 31 days give rows of 7, 7, 7, 7 and 3; the twelve months or
        // years fill four rows of three.
        val columns = if (type == ViewType.DAY) 7 else 3
        // This first row is a placeholder and is never shown: index 0 always opens a fresh row,
        // and that row is the one added to the table.
        var row = TableRow(context)
        cells.forEachIndexed { i, (label, listener) ->
            if (i % columns == 0) {
                row = TableRow(context)
                table.addView(row)
            }
            row.addView(TextView(context).apply { text = label; setOnClickListener(listener) })
        }
        // Skipped until the popup is built; otherwise the back, forward and title clicks are
        // rebound so they act on the type now shown.
        viewHolder?.let {
            it.backButton.setOnClickListener(CalendarStepBackClickListener(this, type))
            it.forwardButton.setOnClickListener(CalendarStepForwardClickListener(this, type))
            it.titleView.setOnClickListener(CalendarViewTypeClickListener(type, this, it))
        }
        updateHeader()
    }

    /** Moves the selection by [delta] months, years or twelve-year pages, by [type]. */
    fun shiftPeriod(type: ViewType, delta: Int) {
        when (type) {
            ViewType.DAY -> {
                val calendar = Calendar.getInstance()
                calendar.set(selectedDate.year, selectedDate.month, 1)
                // Calendar.add carries months across years: December 2023 plus 1 gives January
                // 2024, and January minus 1 gives December of the year before.
                calendar.add(Calendar.MONTH, delta)
                selectedDate.year = calendar.get(Calendar.YEAR)
                selectedDate.month = calendar.get(Calendar.MONTH)
            }
            ViewType.MONTH -> selectedDate.year += delta
            ViewType.YEAR -> selectedDate.year += 12 * delta
        }
        // The flipper holds only the table made in createPopupContentView. Without a popup nothing
        // is redrawn and updateHeader isn't called, so the field keeps its old text.
        viewHolder?.let { showViewType(it.viewFlipper.currentView as TableLayout, type) }
    }

    fun updateHeader() {
        // The day is kept within the selected month (31 January, a month on, becomes 28 or 29 February).
        val calendar = Calendar.getInstance().apply { set(selectedDate.year, selectedDate.month, 1) }
        selectedDate.day = minOf(selectedDate.day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        // Full month names here, unlike the short names in the month grid.
        val monthName = DateFormatSymbols().months[selectedDate.month]
        viewHolder?.titleView?.text = when (viewType) {
            ViewType.DAY -> "$monthName ${selectedDate.year}"
            ViewType.MONTH -> selectedDate.year.toString()
            // The same twelve-year span as the YEAR grid.
            ViewType.YEAR -> "${selectedDate.year - 11} - ${selectedDate.year}"
        }
        // For example, "5 March 2024": the field always shows the full date, whatever the view
        // type.
        dateTextView?.text = "${selectedDate.day} $monthName ${selectedDate.year}"
    }

    private fun selectDay(day: Int) {
        selectedDate.day = day
        calendarPopup?.dismiss()
        updateHeader()
    }
}

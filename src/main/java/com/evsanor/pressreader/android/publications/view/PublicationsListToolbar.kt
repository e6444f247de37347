// The publications list's toolbar: a back button, the filter's title and a search icon.
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.layout.DisplayItem
import app.view.misc.Origin
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import publications.hub.BaseFilterViewModel

/**
 * Builds its children in code as a horizontal row: back button, title, search button. The title
 * stretches to fill the space between the two buttons.
 */
class PublicationsListToolbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** Told when the search icon is clicked. */
    interface Listener {
        fun onSearchClicked()
    }

    /**
     * Left null, a click on the search button does nothing.
     */
    private var listener: Listener? = null

    private val back = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_revert) }

    val title = TextView(context)

    private val search = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_search)
        // The listener is read when the click happens, so a listener set later through
        // setDetailsListener still receives it.
        setOnClickListener { listener?.onSearchClicked() }
    }

    init {
        orientation = HORIZONTAL
        addView(back)
        // A zero width with weight 1 gives the title all the width the two buttons leave.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(search)
    }

    /**
     * This returns the same field that setDetailsListener writes.
     */
    fun getListener(): Listener? = listener

    fun setDetailsListener(listener: Listener?) {
        this.listener = listener
    }

    fun setOnBackClickListener(listener: OnClickListener) {
        back.setOnClickListener(listener)
    }

    fun setSearchIconVisible(visible: Boolean) {
        // GONE releases the button's space, so the weighted title widens into it.
        search.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the list's filter; filters are not offered when hidden. */
    fun setup(
        filterHost: BaseFilterViewModel,
        searchFilter: NewspaperFilter,
        countries: List<Any>,
        categories: List<Any>,
        languages: List<Any>,
        regions: Any?,
        layoutItems: List<DisplayItem>?,
        filterOrigin: Origin,
        customCategories: Any?,
        bookCategories: List<Any>,
        hideFilters: Boolean,
    ) {
        // The title comes straight from the filter's own title text.
        title.text = searchFilter.title
    }
}

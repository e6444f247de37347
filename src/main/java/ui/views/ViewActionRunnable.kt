/*
 * Runnable that acts on a view according to action: 0 refreshes a page slider, 1 restarts input on
 * a search auto-complete, and any other value clears a search view's focus. The target must match
 * the chosen cast.
 */
package ui.views

import android.view.View
import com.evsanor.pressreader.android.pageslider.PageSliderView
import com.evsanor.pressreader.android.search.SearchAutoComplete
import com.evsanor.pressreader.android.search.SearchView

class ViewActionRunnable(
    val target: View,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> (target as PageSliderView).refresh()
            1 -> SearchAutoComplete.restartInput(target as SearchAutoComplete)
            else -> (target as SearchView).clearSearchFocus()
        }
    }
}

/*
 * Runnable that acts on an untyped target according to action: 0 reloads a page slider, 1
 * refreshes a radio fragment, and anything else selects in a search auto-complete.
 */
package ui.views

import com.evsanor.pressreader.android.pageslider.PageSliderView
import com.evsanor.pressreader.android.search.SearchAutoComplete
import app.radio.player.RadioFragment

class SearchActionRunnable(
    val target: Any,
    val action: Int
) : Runnable {

    override fun run() {
        // A target of the wrong type for the chosen action throws ClassCastException.
        when (action) {
            0 -> (target as PageSliderView).reload()
            1 -> (target as RadioFragment).dispatchRefresh()
            else -> SearchAutoComplete.performSelect(target as SearchAutoComplete)
        }
    }
}

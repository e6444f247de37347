/*
 * Runnable that acts on an untyped target according to action: 2 restarts input on a search
 * auto-complete, 1 installs TTS data on a radio fragment, 0 fully refreshes a page slider, and any
 * other value shows the soft keyboard for a search view.
 */
package ui.views

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.evsanor.pressreader.android.pageslider.PageSliderView
import com.evsanor.pressreader.android.search.SearchAutoComplete
import com.evsanor.pressreader.android.search.SearchView
import app.radio.player.RadioFragment

class SearchFocusRunnable(
    val target: Any,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            2 -> SearchAutoComplete.restartInput(target as SearchAutoComplete)
            1 -> (target as RadioFragment).installTtsData(10001)
            0 -> (target as PageSliderView).fullRefresh()
            else -> {
                target as SearchView
                val imm = target
                    .context
                    .getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                // Flag 0 requests the keyboard with neither SHOW_IMPLICIT nor SHOW_FORCED set.
                imm.showSoftInput(target.getSearchEditText(), 0)
            }
        }
    }
}

package app.view.misc

import android.view.View
import com.evsanor.pressreader.android.view.SearchView

/**
 * Refreshes the search view on focus changes and reports focus loss
 */
class SearchViewFocusChangeListener(private val searchView: SearchView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // State refreshes on both gain and loss, but only loss is reported.
        searchView.refreshState();
        if (!hasFocus) {
            searchView.listener?.onFocusLost()
        }
    }
}

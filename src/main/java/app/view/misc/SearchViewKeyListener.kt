/*
 * Submits the search and notifies the listener when Enter is released.
 */
package app.view.misc

import android.view.KeyEvent
import android.view.View
import com.evsanor.pressreader.android.view.SearchView

/**
 * Submits the search when Enter is released
 */
class SearchViewKeyListener(private val searchView: SearchView) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only the up event is consumed, so one press submits once; all else returns false for
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
            searchView.submit();
            searchView.listener?.onSearch()

            return true
        }
        return false
    }

}

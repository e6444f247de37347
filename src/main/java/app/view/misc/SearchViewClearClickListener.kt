package app.view.misc

import android.view.View
import android.widget.TextView
import com.evsanor.pressreader.android.view.SearchView

/**
 * Clears the search text and notifies the click listener
 */
class SearchViewClearClickListener(private val searchView: SearchView, private val clickListener: (() -> Unit)) : View.OnClickListener {
    override fun onClick(v: View) {
        // The callback runs last, so it sees the cleared text.
        searchView.updateStyle(true);
        searchView.searchEditText.text = "";

        clickListener.invoke()
    }

}

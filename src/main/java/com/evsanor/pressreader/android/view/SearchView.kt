package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.view.misc.SearchViewClearClickListener
import app.view.misc.SearchViewFocusChangeListener
import app.view.misc.SearchViewKeyListener

/**
 * A search field with a clear button: Enter submits the query and the listener hears of searches
 * and focus loss.
 */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface Listener {
        fun onSearch()
        fun onFocusLost()
    }

    var listener: Listener? = null
    val searchEditText: TextView = EditText(context)
    private val clearButton = ImageButton(context)

    /** The last query submitted with Enter. */
    var query: String = ""

    init {
        searchEditText.isSingleLine = true
        addView(searchEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        addView(clearButton)
        clearButton.setOnClickListener(SearchViewClearClickListener(this) {})
        searchEditText.onFocusChangeListener = SearchViewFocusChangeListener(this)
        searchEditText.setOnKeyListener(SearchViewKeyListener(this))
        refreshState()
    }

    /** The clear button shows while there is text to clear, unless [cleared]. */
    fun updateStyle(cleared: Boolean) {
        clearButton.visibility = if (cleared || searchEditText.text.isEmpty()) GONE else VISIBLE
    }

    fun refreshState() {
        updateStyle(false)
    }

    fun submit() {
        query = searchEditText.text.toString().trim()
        refreshState()
    }

    fun clearSearchFocus() {
        searchEditText.clearFocus()
    }
}

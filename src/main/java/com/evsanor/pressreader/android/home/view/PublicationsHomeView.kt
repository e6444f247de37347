// The home screen's publications row: a button to the publications (primary) and one to the reader's own (secondary).
package com.evsanor.pressreader.android.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.ft.ftepaper.android.R

/**
 * Two buttons are added in the constructor, primary first, so the publications button is the first
 * child and the downloads button the second.
 */
class PublicationsHomeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface Listener {
        fun onPrimaryClick(view: View)

        fun onSecondaryClick(view: View)
    }

    private var listener: Listener? = null

    init {
        addView(Button(context).apply {
            setText(R.string.home_publications)
            // The listener is read at click time, so one set after construction still gets clicks;
            // while none is set, the click does nothing.
            setOnClickListener { listener?.onPrimaryClick(it) }
        })
        addView(Button(context).apply {
            setText(R.string.my_downloads)
            setOnClickListener { listener?.onSecondaryClick(it) }
        })
    }

    /**
     * Only one listener is held; a new one replaces the old.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }
}

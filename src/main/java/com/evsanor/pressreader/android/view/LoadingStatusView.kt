// LoadingStatusView: shows a list's loading state: a loading text, or the error with a retry button, hidden once loaded.
package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.main.Resource
import com.ft.ftepaper.android.R

class LoadingStatusView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val text = TextView(context)

    val button = Button(context).apply { setText(R.string.payment_options_retry) }

    init {
        orientation = VERTICAL
        addView(text)
        addView(button)
        // Stays hidden until show is given a Loading or Error resource.
        visibility = View.GONE
    }

    /**
     * Any other resource, null included, hides the whole view; the retry button's own visibility
     * is left as it was.
     */
    fun show(resource: Resource<*>?) {
        when (resource) {
            is Resource.Loading -> {
                text.setText(R.string.payment_options_loading)
                button.visibility = View.GONE
                visibility = View.VISIBLE
            }
            is Resource.Error -> {
                text.text = resource.message
                // Retry is offered only for retryable errors; this view sets no click handler on
                // button, so the caller attaches one.
                button.visibility = if (resource.retryable) View.VISIBLE else View.GONE
                visibility = View.VISIBLE
            }
            else -> visibility = View.GONE
        }
    }
}

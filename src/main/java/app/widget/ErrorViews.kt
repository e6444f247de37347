// Binds a catalog error to an error view: the message with the title it concerns, shown.
package app.widget

import android.view.View
import android.widget.TextView
import com.ft.ftepaper.android.R

fun bind(view: View, error: String, title: String?) {
    (view as TextView).text = if (title.isNullOrEmpty()) error else view.context.getString(R.string.catalog_error, title, error)
    view.visibility = View.VISIBLE
}

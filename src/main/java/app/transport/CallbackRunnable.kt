/*
 * Runs one of two jobs chosen by kind: kind 0 pulls a value from a ResultProducer and hands it to
 * a Callback, while any other kind connects an ArticleFragment's details view to the toolbar found
 * inside the given View.
 */
package app.transport

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ft.ftepaper.android.R
import popup.ArticleFragment
import tasks.Callback
import java.util.Objects

class CallbackRunnable(val target: Any, val arg: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val source = target as ResultProducer
                val callback = arg as Callback<Any?>
                Objects.requireNonNull(source)
                // Exceptions from produce() or onResult go to onError instead of leaving run().
                try {
                    callback.onResult(source.produce())
                } catch (e: Exception) {
                    callback.onError(e)
                }
            }

            else -> {
                val fragment = target as ArticleFragment
                val view = arg as View
                fragment.articleDetailsView.setupCoordinator(view.findViewById<Toolbar>(R.id.toolbar))
            }
        }
    }
}

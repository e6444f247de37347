// The base of the hub's screens: a router screen with a title and a set-up step run once its view model is ready.
package app.publications

import android.widget.TextView
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.ft.ftepaper.android.R

abstract class BaseHubFragment : BaseFragment() {

    abstract val title: String

    /** Called when the screen's data is ready to be shown. */
    abstract fun viewReady()

    /** Shows the title; subclasses call it once their view model is set. */
    open fun setUpViews() {
        view?.findViewById<TextView>(R.id.hub_title)?.text = title
    }
}

// The base of the hub's screens: a router screen with a title and a set-up step run once its view model is ready.
package app.publications

import android.view.View
import android.widget.TextView
import app.layout.DisplayItem
import app.main.Resource
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.ft.ftepaper.android.R
import promo.CoBrandingInfo
import publications.hub.BaseFilterViewModel

abstract class BaseHubFragment : BaseFragment() {

    abstract val title: String

    /** The view model whose filter this screen lists, when it lists one. */
    open val filterViewModel: BaseFilterViewModel?
        get() = null

    var toolbar: PublicationsListToolbar? = null
        private set

    var filterView: View? = null
        private set

    /** Called when the screen's data is ready to be shown. */
    abstract fun viewReady()

    /** Shows the title; subclasses call it once their view model is set. */
    open fun setUpViews() {
        view?.findViewById<TextView>(R.id.hub_title)?.text = title
    }

    fun setToolbar(toolbar: PublicationsListToolbar?) {
        this.toolbar = toolbar
        toolbar?.title?.text = title
    }

    fun setFilterView(view: View?) {
        filterView = view
    }

    /** Shows the title again (the items themselves are the list's). */
    open fun renderItems(items: List<DisplayItem>?, addToHistory: Boolean) {
        toolbar?.title?.text = title
    }

    /** A new result for the screen's filter. */
    open fun newspapersLoaded(result: Resource<*>?) {
        renderItems(null, false)
    }

    /** The co-branding of the listed filter, shown as the screen's heading. */
    fun onCoBrandingLoaded(info: CoBrandingInfo?) {
        view?.findViewById<TextView>(R.id.hub_title)?.text = info?.title ?: title
    }

    /** Runs the filter's search again. */
    fun onRetryClicked() {
        filterViewModel?.let { it.search(it.currentFilter.searchText ?: "") }
    }
}

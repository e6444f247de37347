// The list toolbar's search icon: the toolbar's own listener is told first, then the publication search opens.
package app.publications

import app.navigation.Navigation
import app.search2.PublicationsSearchFragment
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar

class DetailsListener(
    private val fragment: BaseHubFragment,
    private val wrapped: PublicationsListToolbar.Listener?,
) : PublicationsListToolbar.Listener {
    override fun onSearchClicked() {
        wrapped?.onSearchClicked()
        Navigation.getRouterFragment(fragment.requireContext())?.showFragment(PublicationsSearchFragment())
    }
}

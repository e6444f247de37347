// Opens the publications list for one filter on the launcher's router (a deep link's list says when it finds nothing).
package app.publications

import android.content.Context
import android.os.Bundle
import app.navigation.Navigation
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

fun PublicationsListFragment.Companion.open(context: Context, filter: NewspaperFilter, showPopupOnMissingContent: Boolean = false) {
    Navigation.getRouterFragment(context)?.showFragment(PublicationsListFragment().apply {
        arguments = Bundle().apply { putParcelable("filter", filter); putBoolean("showPopupOnMissingContent", showPopupOnMissingContent) }
    })
}

// The navigator; built by the object graph (di.AppComponentImpl).
package cm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evsanor.pressreader.android.core.RouterFragment
import app.books.ExternalAccountManager
import com.evsanor.pressreader.android.core.CoreWrapper
import com.evsanor.pressreader.android.core.ServiceManager
import gj.AppConfiguration
import yi.CatalogStore

class Navigator(@JvmField val context: Context, @JvmField val appConfiguration: AppConfiguration, @JvmField val serviceManager: ServiceManager, @JvmField val catalogStore: CatalogStore, @JvmField val coreWrapper: CoreWrapper, @JvmField val externalAccountManager: ExternalAccountManager) {

    /** Opens the publication of the issues, with its issues, on the launcher's router. */
    fun showIssues(activity: android.app.Activity?, response: com.evsanor.pressreader.android.core.GetIssuesResponse) {
        activity?.let { app.publications.PublicationFragment.open(it, response.cid, response.title()) }
    }

    /**
     * Lists the issues' dates in a dialog over the router's screen; a picked issue opens its
     * publication. No caller's flag (false from the radio) is told apart here.
     */
    fun showIssuesDialog(router: com.evsanor.pressreader.android.core.RouterFragment, response: com.evsanor.pressreader.android.core.GetIssuesResponse, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
        val dates = response.issues.map { java.text.DateFormat.getDateInstance().format(it.date) }.toTypedArray()
        androidx.appcompat.app.AlertDialog.Builder(router.requireContext())
            .setTitle(response.title())
            .setItems(dates) { _, _ -> showIssues(router.activity, response) }
            .show()
    }

    /** The book reader's screen. */
    fun createIntent(): Intent = Intent(context, books.BookReaderActivity::class.java)

    /**
     * Shows the device-management screen for the device limit's extras in the router; the router
     * puts every screen but its first on the back stack.
     */
    fun navigate(router: RouterFragment?, extras: Bundle, addToBackStack: Boolean) {
        router?.showFragment(devices.DevicesFragment().apply { arguments = extras })
    }
}

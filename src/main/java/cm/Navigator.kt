// The navigator; built by the object graph (di.AppComponentImpl).
package cm

import android.content.Context
import android.os.Bundle
import com.evsanor.pressreader.android.core.RouterFragment
import app.books.ExternalAccountManager
import com.evsanor.pressreader.android.core.CoreWrapper
import com.evsanor.pressreader.android.core.ServiceManager
import gj.AppConfiguration
import yi.CatalogStore

class Navigator(@JvmField val context: Context, @JvmField val appConfiguration: AppConfiguration, @JvmField val serviceManager: ServiceManager, @JvmField val catalogStore: CatalogStore, @JvmField val coreWrapper: CoreWrapper, @JvmField val externalAccountManager: ExternalAccountManager) {
    /**
     * Shows the device-management screen for the device limit's extras in the router; the router
     * puts every screen but its first on the back stack.
     */
    fun navigate(router: RouterFragment?, extras: Bundle, addToBackStack: Boolean) {
        router?.showFragment(devices.DevicesFragment().apply { arguments = extras })
    }
}

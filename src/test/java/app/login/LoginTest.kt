package app.login

import app.inject.Injector
import app.main.MainActivity
import app.navigation.Navigation
import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import signin.StandInAccountProvider
import standin.StandInRule
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /** A guest device of the stand-in service, registered at an earlier start. */
    @get:Rule val standIn = StandInRule(Service().apply { id = 1; name = "standin"; activationNumber = "A-0917"; isGuest = true; isActive = true })
    private val services get() = AppContext.get().serviceManager

    /** From the start: the login screen signs in through the provider the service's config lists and links the device to that account. */
    @Test
    fun theLoginScreenSignsInThroughTheOutsideProvider() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val accounts = Injector.component.externalAccountManager()
            accounts.addProvider(StandInAccountProvider("StandInID", "sid-reader-7f3a"))
            waitFor { accounts.getSignInProviders().isNotEmpty() }
            val screen = AuthorizationFragment()
            Navigation.getRouterFragment(activity)!!.showFragment(screen)
            waitFor { !services.currentService.isGuest && !screen.isAdded }
            assertEquals("reader@example.org", services.currentService.email)
            assertFalse(services.currentService.isGuest)
        }
    }
}

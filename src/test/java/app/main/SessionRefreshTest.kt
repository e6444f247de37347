/*
 * Checks that an ACTION_USER_PRESENT broadcast, sent while MainActivity runs, stores the current
 * service's session under the key "standin" in the "session" preferences. Those preferences hold
 * nothing for that key beforehand.
 */
package app.main

import android.content.Context
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInRule
import standin.standInService

@RunWith(RobolectricTestRunner::class)
class SessionRefreshTest {

    @get:Rule val standIn = StandInRule(standInService().apply { userName = "reader1"; email = "reader1@example.com" })

    @Test
    fun comingBackToTheDeviceStoresTheCurrentServicesSession() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val app = RuntimeEnvironment.getApplication()
            assertNull(app.getSharedPreferences("session", Context.MODE_PRIVATE).getString("standin", null))
            app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
            // The broadcast is delivered on the main looper, so the looper is idled before the
            // stored value is read; the check only needs the saved text to contain the service's
            // email.
            shadowOf(Looper.getMainLooper()).idle()
            val saved = app.getSharedPreferences("session", Context.MODE_PRIVATE).getString("standin", null)
            assertTrue(saved!!.contains("reader1@example.com"))
        }
    }
}

/*
 * Starts and closes the main activity three times, each time reading whether its last permission
 * request was exactly POST_NOTIFICATIONS. The request is made with fresh preferences. It is not
 * made when show_notifications_request is false. It is also not made once the permission is
 * granted, even after that preference is removed again.
 */
package app.settings

import android.Manifest
import app.inject.AppContext
import app.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {

    /** From the start: the launcher asks for the notification permission until it is granted or the user turned the request off. */
    @Test
    fun theLauncherAsksForThePermissionUntilGrantedOrTurnedOff() {
        val preferences = AppContext.get().appPreferences
        fun asked() = Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            shadowOf(controller.get()).lastRequestedPermission?.requestedPermissions?.toList() == listOf(Manifest.permission.POST_NOTIFICATIONS)
        }
        assertTrue(asked())
        // commit writes synchronously, so the next launch reads the new value.
        preferences.preferences.edit().putBoolean("show_notifications_request", false).commit()
        assertFalse(asked())
        // Removing the key brings back the state of the first launch, so only the grant below can
        // hold the third request back.
        preferences.preferences.edit().remove("show_notifications_request").commit()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertFalse(asked())
    }
}

package app.settings

import android.Manifest
import app.inject.AppContext
import app.inject.Injector
import app.main.MainActivity
import app.settings.notifications.NotificationPermissionChecker
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.PermissionHelperWrapper

@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {

    /** From the start: the app asks for the notification permission until it is granted or the user turned the request off. */
    @Test
    fun thePermissionIsAskedForUntilGrantedOrTurnedOff() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val preferences = AppContext.get().appPreferences
            val checker = NotificationPermissionChecker(preferences, PermissionHelperWrapper(activity), Injector.component.appConfiguration())
            assertTrue(checker.shouldRequestNotificationPermission())
            preferences.preferences.edit().putBoolean("show_notifications_request", false).commit()
            assertFalse(checker.shouldRequestNotificationPermission())
            preferences.preferences.edit().remove("show_notifications_request").commit()
            shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            assertFalse(checker.shouldRequestNotificationPermission())
        }
    }
}

/*
 * Decides whether to ask for the notification posting permission. It asks only when no permission
 * request is already showing, the app configuration does not disable the request, the user
 * preference allows it (true when unset), and the permission is not yet granted.
 */
package app.settings.notifications

import android.Manifest

import com.evsanor.pressreader.android.fragment.BaseFragment
import gj.AppConfiguration
import gj.AppPreferences
import permissions.PermissionHelperWrapper as PermissionHelper

class NotificationPermissionChecker(
    val userSettings: AppPreferences,
    val permissionHelperWrapper: PermissionHelper,
    val appConfiguration: AppConfiguration
) {
    fun shouldRequestNotificationPermission(): Boolean {
        return !BaseFragment.isPermissionRequestShowing &&
                !appConfiguration.notificationSettings.isPermissionRequestDisabled
                && userSettings.preferences.getBoolean("show_notifications_request", true)
                && !permissionHelperWrapper.hasPermission(Manifest.permission.POST_NOTIFICATIONS)
    }
}

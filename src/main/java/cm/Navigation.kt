// The navigation controller: opens what lies outside the app's screens.
package cm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evsanor.pressreader.android.core.RouterFragment
import app.authorization.AuthChecker

class Navigation {

    /**
     * Opens the url in the app that handles it, in a new task when the Context is no Activity.
     */
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * The authorization checker a screen of the activity drives; interactive, so a screen that
     * cannot start offline is dismissed through its dismiss listener.
     */
    fun authorizationPresenter(activity: Activity): AuthChecker = AuthChecker(activity, true)

    /** Goes back one screen in the router; the animate flag is the router's own choice. */
    fun navigateBack(router: RouterFragment?, animate: Boolean) {
        router?.handleBack()
    }
}

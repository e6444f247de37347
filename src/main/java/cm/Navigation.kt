// The navigation controller: opens what lies outside the app's screens.
package cm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.authorization.AuthChecker
import app.publications.PublicationFragment
import app.search2.PublicationsSearchFragment
import com.evsanor.pressreader.android.core.RouterFragment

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

    /**
     * Shows the publication search screen on the router, the intent's extras (search_text,
     * issue_cid, requestForResult) as its arguments.
     */
    fun showSearchResults(router: RouterFragment?, intent: Intent) {
        router?.showFragment(PublicationsSearchFragment().apply { arguments = intent.extras })
    }

    /**
     * Opens the publication cid's screen, which lists its issues, on the activity's router; the
     * issue date (yyyyMMdd) and request code name the issue the caller found.
     */
    fun openIssue(activity: Activity?, cid: String, title: String?, issueDate: String, requestCode: Int) {
        activity ?: return
        PublicationFragment.open(activity, cid, title)
    }

    /** Goes back one screen in the router; the animate flag is the router's own choice. */
    fun navigateBack(router: RouterFragment?, animate: Boolean) {
        router?.handleBack()
    }

    /** Shows the profile screen, where the app's settings are, on the router. */
    fun openSettings(router: RouterFragment?) {
        router?.showFragment(rh.ProfileFragment())
    }

    /** Shows the account registration form as a dialog on the router, with the caller's arguments. */
    fun openRegistration(router: RouterFragment, arguments: android.os.Bundle, requestCode: Int) {
        router.showDialog(app.injection.UserInfoRequestFragment().apply { this.arguments = arguments })
    }
}

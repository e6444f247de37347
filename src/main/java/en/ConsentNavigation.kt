// Where the consent screens lead: the privacy policy and the consent settings.
package en

import android.content.Context
import app.inject.AppContext
import com.evsanor.pressreader.android.core.RouterFragment
import com.ft.ftepaper.android.R

class ConsentNavigation(private val context: Context) {

    fun openPrivacy(router: RouterFragment) {
        AppContext.getInstance().navigationController.openUrl(context, context.getString(R.string.authorization_privacy_url))
    }

    /** The e-mail consent screen. */
    fun openConsentSettings(router: RouterFragment) {
        router.showFragment(app.pageactions.EmailConsentFragment())
    }
}

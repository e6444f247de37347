/*
 * Kind picks one of two navigations: kind 0 opens the extra Provider from an authorization
 * fragment, and any other kind opens consent settings through a presenter using the extra router.
 */
package app.pageactions

import android.view.View
import com.evsanor.pressreader.android.core.RouterFragment
import en.ConsentPresenterBase
import sr.Provider

internal class NavigationClickListener(val target: Any, val extra: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as AuthorizationFragment).openProvider(extra as Provider)
            else -> (target as ConsentPresenterBase).navigation.openConsentSettings(extra as RouterFragment)
        }
    }
}

/*
 * A plain holder for the account manager, service manager, auth settings and preference store that
 * the login fragment reads to start sign-in.
 */
package app.login

import fm.PreferenceStore as PreferencesStore
import androidx.lifecycle.ViewModel
import app.books.ExternalAccountManager
import com.evsanor.pressreader.android.core.ServiceManager
import gj.AuthSettings

class LoginViewModel(
        val clientConfigRepository: ExternalAccountManager,
        val serviceManager: ServiceManager,
        val generalInfo: AuthSettings,
        val analyticsTracker: PreferencesStore
) : ViewModel()

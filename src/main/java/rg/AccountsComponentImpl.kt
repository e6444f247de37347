// AccountsComponentImpl: the account screens' profile repository and account view models, taken from the root component.
package rg

import app.injection.SessionFactory
import di.AppComponentImpl
import javax.inject.Provider
import userprofile.ProfileRepository

class AccountsComponentImpl(root: AppComponentImpl) : AccountsComponent {

    @JvmField val userProfileRepositoryProvider: Provider<ProfileRepository> = root.profileRepositoryProvider

    /** A new AccountRegistrationViewModel on each get(). */
    @JvmField val accountRegistrationViewModelProvider = SessionFactory({ root.preferenceStore() }, { root.appConfiguration() }, { root.authSettings() }, { root.appPreferences() }, { root.serviceManager() })
}

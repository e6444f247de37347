// Provides the user account manager to the object graph (di.AppComponentImpl).
package app.books

import com.evsanor.pressreader.android.core.CoreWrapper
import com.evsanor.pressreader.android.core.ServiceManager
import gj.ServiceConfig
import ik.AccountRepository
import javax.inject.Provider

/**
 * Each get() builds a new UserAccountManager and reads all four dependencies from their providers
 * at that moment. The factory keeps no instance between calls.
 */
class UserAccountManagerFactory(private val serviceConfig: Provider<ServiceConfig>, private val accountRepository: Provider<AccountRepository>, private val serviceManager: Provider<ServiceManager>, private val coreWrapper: Provider<CoreWrapper>) : dagger.internal.Provider<UserAccountManager> {

    override fun get(): UserAccountManager = UserAccountManager(serviceConfig.get(), accountRepository.get(), serviceManager.get(), coreWrapper.get())
}

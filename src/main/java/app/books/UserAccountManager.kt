// The user account manager; built by the object graph (di.AppComponentImpl).
package app.books

import com.evsanor.pressreader.android.core.CoreWrapper
import com.evsanor.pressreader.android.core.ServiceManager
import gj.ServiceConfig
import ik.AccountRepository

class UserAccountManager(@JvmField val serviceConfig: ServiceConfig, @JvmField val accountRepository: AccountRepository, @JvmField val serviceManager: ServiceManager, @JvmField val coreWrapper: CoreWrapper)

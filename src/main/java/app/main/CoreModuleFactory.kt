// Provides the core services pair to the object graph (di.AppComponentImpl).
package app.main

import app.catalog.NetworkChecker
import com.evsanor.pressreader.android.core.CoreWrapper
import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

class CoreModuleFactory(private val networkChecker: Provider<NetworkChecker>, private val serviceManager: Provider<ServiceManager>) : dagger.internal.Provider<CoreWrapper> {

    override fun get(): CoreWrapper = CoreWrapper(networkChecker.get(), serviceManager.get())
}

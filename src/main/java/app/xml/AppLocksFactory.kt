// Provides the app locks to the object graph (di.AppComponentImpl).
package app.xml

import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

class AppLocksFactory(private val serviceManager: Provider<ServiceManager>) : dagger.internal.Provider<AppLocks> {

    override fun get(): AppLocks = AppLocks(serviceManager.get())
}

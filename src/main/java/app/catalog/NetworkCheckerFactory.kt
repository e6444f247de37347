// Provides the network checker to the object graph (di.AppComponentImpl).
package app.catalog

import gj.AppConfiguration
import javax.inject.Provider

class NetworkCheckerFactory(private val appConfiguration: Provider<AppConfiguration>) : dagger.internal.Provider<NetworkChecker> {

    override fun get(): NetworkChecker = NetworkChecker(appConfiguration.get())
}

// Provides the share options to the object graph (di.AppComponentImpl); kind 1 is the only kind.
package lk

import app.inject.NetworkModule
import gj.AppConfiguration
import javax.inject.Provider
import up.ShareOptions

class ShareOptionsFactory(private val module: NetworkModule, private val appConfiguration: Provider<AppConfiguration>, private val kind: Int) : dagger.internal.Provider<ShareOptions> {

    override fun get(): ShareOptions = provide(module, appConfiguration.get())

    companion object {
        @JvmStatic fun provide(module: NetworkModule, appConfiguration: AppConfiguration) = ShareOptions(appConfiguration)
    }
}

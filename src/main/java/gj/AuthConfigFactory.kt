// Provides the sign-in configuration to the object graph (di.AppComponentImpl).
package gj

import android.content.Context
import javax.inject.Provider

class AuthConfigFactory(private val context: Provider<Context>, private val appConfiguration: Provider<AppConfiguration>, private val deviceInfo: Provider<DeviceInfo>) : dagger.internal.Provider<AuthConfig> {

    override fun get(): AuthConfig = AuthConfig(context.get(), appConfiguration.get(), deviceInfo.get())
}

// Provides the app configuration to the object graph (di.AppComponentImpl).
package gj

import android.content.Context
import javax.inject.Provider

class AppConfigurationFactory(private val context: Provider<Context>) : dagger.internal.Provider<AppConfiguration> {

    override fun get(): AppConfiguration = AppConfiguration()
}

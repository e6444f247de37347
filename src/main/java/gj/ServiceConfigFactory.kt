// Provides the service configuration to the object graph (di.AppComponentImpl).
package gj

import android.content.Context
import javax.inject.Provider

class ServiceConfigFactory(private val context: Provider<Context>) : dagger.internal.Provider<ServiceConfig> {

    override fun get(): ServiceConfig = ServiceConfig(context.get())
}

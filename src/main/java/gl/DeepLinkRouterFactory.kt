// Provides a deep-link router to the object graph (di.AppComponentImpl), each with its own parser.
package gl

import actions.DeepLinkParser
import app.main.ContextHolder
import app.xml.AppLocks
import com.evsanor.pressreader.android.deeplinking.DeepLinkRouter
import gj.AppConfiguration
import javax.inject.Provider

class DeepLinkRouterFactory(private val appConfiguration: Provider<AppConfiguration>, private val appLocks: Provider<AppLocks>, private val contextHolder: Provider<ContextHolder>) : dagger.internal.Provider<DeepLinkRouter> {

    override fun get(): DeepLinkRouter = DeepLinkRouter(appConfiguration.get(), appLocks.get(), contextHolder.get(), DeepLinkParser())
}

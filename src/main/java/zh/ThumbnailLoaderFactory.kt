// Provides the thumbnail loader to the object graph (di.AppComponentImpl).
package zh

import android.content.Context
import com.evsanor.pressreader.android.core.ServiceManager
import gj.AppConfiguration
import javax.inject.Provider

/**
 * Keeps providers, so context, configuration and service manager are looked up only when get runs.
 */
class ThumbnailLoaderFactory(private val context: Provider<Context>, private val appConfiguration: Provider<AppConfiguration>, private val serviceManager: Provider<ServiceManager>) : dagger.internal.Provider<ThumbnailLoader> {

    /**
     * Each get builds a fresh ThumbnailLoader with the three provided values in constructor order.
     */
    override fun get(): ThumbnailLoader = ThumbnailLoader(context.get(), appConfiguration.get(), serviceManager.get())
}

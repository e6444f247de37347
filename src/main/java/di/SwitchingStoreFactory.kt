// Provides one of two stores to the object graph (di.AppComponentImpl): kind 0 the bundles store from the network client, kind 1 the downloads data source.
package di

import hm.RequestHelper
import jk.DownloadDataSource
import javax.inject.Provider

class SwitchingStoreFactory(private val source: Provider<*>, private val kind: Int) : dagger.internal.Provider<Any> {

    override fun get(): Any = if (kind == 0) BundleStore(source.get()!!) else DownloadDataSource(source.get() as RequestHelper)

    companion object {
        @JvmStatic fun create(requestHelper: Provider<RequestHelper>) = SwitchingStoreFactory(requestHelper, 1)
    }
}

// Provides the service registry to the object graph (di.AppComponentImpl); the registry reads only the context.
package app.main

import android.content.Context
import com.evsanor.pressreader.android.core.ServiceManager
import gj.AppConfiguration
import gj.AuthSettings
import javax.inject.Provider
import kk.DownloadCache

class CoreServiceFactory(private val context: Provider<Context>, private val catalogViewModel: Provider<CatalogViewModel>, private val authSettings: Provider<AuthSettings>, private val appConfiguration: Provider<AppConfiguration>, private val downloadCache: Provider<DownloadCache>) : dagger.internal.Provider<ServiceManager> {

    override fun get(): ServiceManager = ServiceManager(context.get())
}

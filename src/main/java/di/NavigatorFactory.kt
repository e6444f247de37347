// Provides the navigator to the object graph (di.AppComponentImpl).
package di

import android.content.Context
import app.books.ExternalAccountManager
import cm.Navigator
import com.evsanor.pressreader.android.core.CoreWrapper
import com.evsanor.pressreader.android.core.ServiceManager
import gj.AppConfiguration
import javax.inject.Provider
import pb.NavigationModule
import yi.CatalogStore

/**
 * Builds a new Navigator on each get(), pulling the context, app configuration, service manager,
 * catalog store, core wrapper and external account manager from their providers at call time.
 * Nothing is cached here, so whether navigators share any of those parts depends only on what the
 * providers return.
 */
class NavigatorFactory(private val module: NavigationModule, private val context: Provider<Context>, private val appConfiguration: Provider<AppConfiguration>, private val serviceManager: Provider<ServiceManager>, private val catalogStore: Provider<CatalogStore>, private val coreWrapper: Provider<CoreWrapper>, private val externalAccountManager: Provider<ExternalAccountManager>) : dagger.internal.Provider<Navigator> {

    override fun get(): Navigator = Navigator(context.get(), appConfiguration.get(), serviceManager.get(), catalogStore.get(), coreWrapper.get(), externalAccountManager.get())
}

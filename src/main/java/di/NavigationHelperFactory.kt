// Provides the navigation helper to the object graph (di.AppComponentImpl).
package di

import cm.NavigationHelper
import cm.Navigator
import gj.AppConfiguration
import javax.inject.Provider
import pb.NavigationModule

/**
 * Builds a new NavigationHelper on each get(), taking the app configuration and the navigator from
 * their providers at that moment, so nothing is cached here.
 */
class NavigationHelperFactory(private val module: NavigationModule, private val appConfiguration: Provider<AppConfiguration>, private val navigator: Provider<Navigator>) : dagger.internal.Provider<NavigationHelper> {

    override fun get(): NavigationHelper = NavigationHelper(appConfiguration.get(), navigator.get())
}

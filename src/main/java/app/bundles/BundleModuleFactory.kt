/*
 * Builds one of two objects for dependency injection: a SubscriptionBundlesLoader from a Context
 * and a ServiceLoadingCache, or the ProfileService looked up from a ComponentHolder. Each
 * constructor fixes kind and stores its two inputs, and get() casts them back according to kind.
 */
package app.bundles

import android.content.Context
import app.books.ServiceLoadingCache
import app.components.ComponentHolder
import app.components.ComponentProvider
import app.inject.AppModule
import app.profile.ProfileService
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

// Two factories share this class; kind selects which one get() runs
class BundleModuleFactory : Factory<Any> {
    val kind: Int
    val dependency: Any
    val provider: Provider<*>

    constructor(provider: Provider<Context>, loadingCache: Provider<ServiceLoadingCache>) {
        kind = 0
        this.provider = provider
        this.dependency = loadingCache
    }

    constructor(module: AppModule, provider: Provider<ComponentHolder>) {
        kind = 1
        this.dependency = module
        this.provider = provider
    }

    override fun get(): Any = when (kind) {
        0 -> {
            val context = provider.get() as Context
            // In this branch dependency is a Provider, so the cache is fetched again on every
            // get().
            val loadingCache = (dependency as Provider<*>).get() as ServiceLoadingCache
            SubscriptionBundlesLoader(context, loadingCache)
        }
        else -> {
            val componentProvider: ComponentProvider = provider.get() as ComponentHolder
            val profileService = componentProvider.getComponent(ProfileService::class.java)
            // Throws NullPointerException with this message if the holder returns no
            // ProfileService component.
            Objects.requireNonNull(profileService, "Cannot return null from a non-@Nullable @Provides method")
        }
    }
}

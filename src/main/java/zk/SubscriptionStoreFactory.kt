// Provides the subscription store to the object graph (di.AppComponentImpl).
package zk

import ai.Publications
import javax.inject.Provider
import yi.CatalogStore

/**
 * The providers are held unresolved until get is called.
 */
class SubscriptionStoreFactory(private val subscriptionSource: Provider<SubscriptionSource>, private val catalogStore: Provider<CatalogStore>, private val publications: Provider<Publications>) : dagger.internal.Provider<SubscriptionStore> {

    /**
     * Each call builds a new SubscriptionStore from the source, catalogue store and publications
     * it is handed.
     */
    override fun get(): SubscriptionStore = SubscriptionStore(subscriptionSource.get(), catalogStore.get(), publications.get())
}

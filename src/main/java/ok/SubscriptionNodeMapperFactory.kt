// Provides the SubscriptionNodeMapper to the object graph (di.AppComponentImpl).
package ok

class SubscriptionNodeMapperFactory : dagger.internal.Provider<SubscriptionNodeMapper> {

    override fun get(): SubscriptionNodeMapper = SubscriptionNodeMapper()

    object InstanceHolder {
        @JvmField val INSTANCE = SubscriptionNodeMapperFactory()
    }
}

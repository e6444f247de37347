// Provides the ProfileNodeMapper to the object graph (di.AppComponentImpl).
package ok

class ProfileNodeMapperFactory : dagger.internal.Provider<ProfileNodeMapper> {

    override fun get(): ProfileNodeMapper = ProfileNodeMapper()

    object InstanceHolder {
        @JvmField val INSTANCE = ProfileNodeMapperFactory()
    }
}

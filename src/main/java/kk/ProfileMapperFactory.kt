// Provides the profile mapper to the object graph (di.AppComponentImpl).
package kk

class ProfileMapperFactory : dagger.internal.Provider<ProfileMapper> {

    override fun get(): ProfileMapper = ProfileMapper()

    object InstanceHolder {
        @JvmField val INSTANCE = ProfileMapperFactory()
    }
}

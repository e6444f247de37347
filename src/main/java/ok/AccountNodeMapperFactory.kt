// Provides the AccountNodeMapper to the object graph (di.AppComponentImpl).
package ok

class AccountNodeMapperFactory : dagger.internal.Provider<AccountNodeMapper> {

    override fun get(): AccountNodeMapper = AccountNodeMapper()

    object InstanceHolder {
        @JvmField val INSTANCE = AccountNodeMapperFactory()
    }
}

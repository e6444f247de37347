// Provides the pages repository to the object graph (di.AppComponentImpl).
package yi

class PageRepositoryFactory : dagger.internal.Provider<PageRepository> {

    override fun get(): PageRepository = PageRepository()

    object InstanceHolder {
        @JvmField val INSTANCE = PageRepositoryFactory()
    }
}

// Provides the table-of-contents repository to the object graph (di.AppComponentImpl).
package yi

class TocRepositoryFactory : dagger.internal.Provider<TocRepository> {

    override fun get(): TocRepository = TocRepository()

    object InstanceHolder {
        @JvmField val INSTANCE = TocRepositoryFactory()
    }
}

// Provides the DownloadNodeMapper to the object graph (di.AppComponentImpl).
package ok

class DownloadNodeMapperFactory : dagger.internal.Provider<DownloadNodeMapper> {

    override fun get(): DownloadNodeMapper = DownloadNodeMapper()

    object InstanceHolder {
        @JvmField val INSTANCE = DownloadNodeMapperFactory()
    }
}

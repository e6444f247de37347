// Provides the downloads cache to the object graph (di.AppComponentImpl).
package kk

class DownloadCacheFactory : dagger.internal.Provider<DownloadCache> {

    override fun get(): DownloadCache = DownloadCache()

    object InstanceHolder {
        @JvmField val INSTANCE = DownloadCacheFactory()
    }
}

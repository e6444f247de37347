// Provides the downloads repository to the object graph (di.AppComponentImpl).
package userprofile

import gj.AppConfiguration
import javax.inject.Provider
import jk.DownloadDataSource
import kk.DownloadCache
import ok.DownloadNodeMapper

/**
 * Holds one provider per constructor argument of DownloadRepository, and reads none of them until
 * get is called.
 */
class DownloadRepositoryFactory(private val dataSource: Provider<DownloadDataSource>, private val downloadCache: Provider<DownloadCache>, private val downloadService: Provider<*>, private val nodeMapper: Provider<DownloadNodeMapper>, private val appConfiguration: Provider<AppConfiguration>) : dagger.internal.Provider<DownloadRepository> {

    /**
     * Every call reads each provider again and builds a new DownloadRepository; the service
     * provider is untyped, so a value that is not a DownloadService throws ClassCastException
     * here.
     */
    override fun get(): DownloadRepository = DownloadRepository(dataSource.get(), downloadCache.get(), downloadService.get() as DownloadService, nodeMapper.get(), appConfiguration.get())

    companion object {
        // Only forwards its five providers to the constructor.
        @JvmStatic fun create(dataSource: Provider<DownloadDataSource>, downloadCache: Provider<DownloadCache>, downloadService: Provider<*>, nodeMapper: Provider<DownloadNodeMapper>, appConfiguration: Provider<AppConfiguration>) = DownloadRepositoryFactory(dataSource, downloadCache, downloadService, nodeMapper, appConfiguration)
    }
}

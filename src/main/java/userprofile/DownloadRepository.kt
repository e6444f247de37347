// The downloads repository; built by the object graph (di.AppComponentImpl).
package userprofile

import gj.AppConfiguration
import jk.DownloadDataSource
import kk.DownloadCache
import ok.DownloadNodeMapper

class DownloadRepository(@JvmField val dataSource: DownloadDataSource, @JvmField val downloadCache: DownloadCache, @JvmField val downloadService: DownloadService, @JvmField val nodeMapper: DownloadNodeMapper, @JvmField val appConfiguration: AppConfiguration)

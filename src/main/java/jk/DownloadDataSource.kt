// The downloads data source; built by the object graph (di.AppComponentImpl).
package jk

import hm.RequestHelper

class DownloadDataSource(@JvmField val requestHelper: RequestHelper)

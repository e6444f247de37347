// The download service handed to the download repository by the object graph (di.AppComponentImpl).
package userprofile

import com.evsanor.pressreader.android.core.ServiceManager

class DownloadService(@JvmField val serviceManager: ServiceManager)

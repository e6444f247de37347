// The app locks; built by the object graph (di.AppComponentImpl).
package app.xml

import com.evsanor.pressreader.android.core.ServiceManager

class AppLocks(@JvmField val serviceManager: ServiceManager)

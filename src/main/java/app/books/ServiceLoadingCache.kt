// Caches loaded services; built by the object graph (di.AppComponentImpl).
package app.books

import android.content.Context
import com.evsanor.pressreader.android.core.ServiceManager

class ServiceLoadingCache(@JvmField val context: Context, @JvmField val serviceManager: ServiceManager)

// Loads thumbnails; built by the object graph (di.AppComponentImpl).
package zh

import android.content.Context
import com.evsanor.pressreader.android.core.ServiceManager
import gj.AppConfiguration

class ThumbnailLoader(@JvmField val context: Context, @JvmField val appConfiguration: AppConfiguration, @JvmField val serviceManager: ServiceManager)

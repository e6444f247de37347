// The mirovik controller; built by the object graph (di.AppComponentImpl).
package rj

import android.content.Context
import com.evsanor.pressreader.android.core.AppSettings
import com.evsanor.pressreader.android.core.CoreWrapper
import gj.AppConfiguration
import gj.AppPreferences
import gj.DeviceInfo

class MirovikController(@JvmField val context: Context, @JvmField val coreWrapper: CoreWrapper, @JvmField val appConfiguration: AppConfiguration, @JvmField val appPreferences: AppPreferences, @JvmField val appSettings: AppSettings, @JvmField val deviceInfo: DeviceInfo)

// The library; built by the object graph (di.AppComponentImpl).
package yk

import android.content.Context
import com.evsanor.pressreader.android.core.ServiceManager
import gj.AuthSettings

class Library(@JvmField val context: Context, @JvmField val authSettings: AuthSettings, @JvmField val serviceManager: ServiceManager)

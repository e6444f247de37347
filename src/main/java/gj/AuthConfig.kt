// The sign-in configuration; built by the object graph (di.AppComponentImpl).
package gj

import android.content.Context

class AuthConfig(@JvmField val context: Context, @JvmField val appConfiguration: AppConfiguration, @JvmField val deviceInfo: DeviceInfo)

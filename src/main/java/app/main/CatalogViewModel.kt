// The catalogue state shared across the app (a singleton of the object graph (di.AppComponentImpl), not an androidx view model).
package app.main

import android.content.Context
import gj.AppConfiguration
import gj.AppPreferences
import gj.AuthSettings

class CatalogViewModel(@JvmField val context: Context, @JvmField val appPreferences: AppPreferences, @JvmField val authSettings: AuthSettings, @JvmField val appConfiguration: AppConfiguration)

// Provides the app settings to the object graph (di.AppComponentImpl).
package app.main

import com.evsanor.pressreader.android.core.AppSettings

class SettingsFactory : dagger.internal.Provider<AppSettings> {

    override fun get(): AppSettings = AppSettings()

    object InstanceHolder {
        @JvmField val INSTANCE = SettingsFactory()
    }
}

// Provides the mirovik controller to the object graph (di.AppComponentImpl).
package rj

import android.content.Context
import com.evsanor.pressreader.android.core.AppSettings
import com.evsanor.pressreader.android.core.CoreWrapper
import gj.AppConfiguration
import gj.AppPreferences
import gj.DeviceInfo
import javax.inject.Provider

/**
 * Each dependency is a provider, read only when get() runs, not when this factory is built.
 */
class MirovikControllerFactory(private val context: Provider<Context>, private val coreWrapper: Provider<CoreWrapper>, private val appConfiguration: Provider<AppConfiguration>, private val appPreferences: Provider<AppPreferences>, private val appSettings: Provider<AppSettings>, private val deviceInfo: Provider<DeviceInfo>) : dagger.internal.Provider<MirovikController> {

    /**
     * Every call builds a new MirovikController from whatever each provider returns at that
     * moment; this factory keeps no instance.
     */
    override fun get(): MirovikController = MirovikController(context.get(), coreWrapper.get(), appConfiguration.get(), appPreferences.get(), appSettings.get(), deviceInfo.get())
}

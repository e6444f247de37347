// The mirovik controller; built by the object graph (di.AppComponentImpl).
package rj

import android.content.Context
import com.evsanor.pressreader.android.core.AppSettings
import com.evsanor.pressreader.android.core.CoreWrapper
import gj.AppConfiguration
import gj.AppPreferences
import gj.DeviceInfo

class MirovikController(@JvmField val context: Context, @JvmField val coreWrapper: CoreWrapper, @JvmField val appConfiguration: AppConfiguration, @JvmField val appPreferences: AppPreferences, @JvmField val appSettings: AppSettings, @JvmField val deviceInfo: DeviceInfo) {
    /** The in-venue (mirovik) connection: active while the device reads through a venue's access. */
    class Connection {
        @JvmField var active = false

        fun isActive() = active
    }

    @JvmField val connection = Connection()
    @JvmField val changes: io.reactivex.rxjava3.subjects.PublishSubject<Boolean> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    /** Runs [onChange] on the main thread each time the venue connection comes or goes. */
    fun observeMirovikChanges(onChange: () -> Unit): io.reactivex.rxjava3.disposables.Disposable =
        changes.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe { onChange() }
}

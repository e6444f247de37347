// The reading controller; built by the object graph (di.AppComponentImpl).
package app.reading

import com.evsanor.pressreader.android.core.CoreWrapper
import gj.AppConfiguration
import rj.MirovikController

class ReadingController(@JvmField val coreWrapper: CoreWrapper, @JvmField val mirovikController: MirovikController, @JvmField val appConfiguration: AppConfiguration, @JvmField val reader: Reader)

// Provides the reading controller to the object graph (di.AppComponentImpl).
package app.reading

import com.evsanor.pressreader.android.core.CoreWrapper
import gj.AppConfiguration
import javax.inject.Provider
import rj.MirovikController

class ReadingControllerFactory(private val coreWrapper: Provider<CoreWrapper>, private val mirovikController: Provider<MirovikController>, private val appConfiguration: Provider<AppConfiguration>, private val reader: Provider<Reader>) : dagger.internal.Provider<ReadingController> {

    /**
     * Each call resolves the four providers at that moment, in constructor order, and builds a new
     * ReadingController. Nothing is cached here, so sharing one controller is up to whoever holds
     * this factory.
     */
    override fun get(): ReadingController = ReadingController(coreWrapper.get(), mirovikController.get(), appConfiguration.get(), reader.get())
}

// Provides the reader to the object graph (di.AppComponentImpl).
package app.reading

import ai.Publications
import gj.AppConfiguration
import gj.AppPreferences
import javax.inject.Provider

class ReaderFactory(private val appConfiguration: Provider<AppConfiguration>, private val appPreferences: Provider<AppPreferences>, private val publications: Provider<Publications>) : dagger.internal.Provider<Reader> {

    /**
     * Each call asks all three providers for their values and builds a new Reader. Whether those
     * values are shared depends on the providers passed in.
     */
    override fun get(): Reader = Reader(appConfiguration.get(), appPreferences.get(), publications.get())
}

// Provides the library to the object graph (di.AppComponentImpl).
package yk

import android.content.Context
import com.evsanor.pressreader.android.core.ServiceManager
import gj.AuthSettings
import javax.inject.Provider

/**
 * The three providers are asked only when get runs.
 */
class LibraryFactory(private val context: Provider<Context>, private val authSettings: Provider<AuthSettings>, private val serviceManager: Provider<ServiceManager>) : dagger.internal.Provider<Library> {

    /**
     * Every call yields a new Library built from the context, auth settings and service manager.
     */
    override fun get(): Library = Library(context.get(), authSettings.get(), serviceManager.get())
}

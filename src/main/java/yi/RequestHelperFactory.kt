// Provides the request helper to the object graph (di.AppComponentImpl).
package yi

import android.content.Context
import app.inject.AppModule
import fm.PreferenceStore
import hm.RequestHelper
import hm.SearchService
import javax.inject.Provider

/**
 * The providers are resolved when get runs, not when the factory is built.
 */
class RequestHelperFactory(private val module: AppModule, private val context: Provider<Context>, private val preferenceStore: Provider<PreferenceStore>, private val searchService: Provider<SearchService>) : dagger.internal.Provider<RequestHelper> {

    /**
     * Each call builds a new RequestHelper from the context, preference store and search service
     * providers.
     */
    override fun get(): RequestHelper = RequestHelper(context.get(), preferenceStore.get(), searchService.get())
}

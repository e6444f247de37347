// Provides the search service to the object graph (di.AppComponentImpl).
package cj

import android.content.Context
import app.inject.AppModule
import hm.SearchService
import javax.inject.Provider

class SearchServiceFactory(private val module: AppModule, private val context: Provider<Context>) : dagger.internal.Provider<SearchService> {

    override fun get(): SearchService = SearchService(context.get())
}

// Provides the catalogue service to the object graph (di.AppComponentImpl).
package app.catalog.titles

import android.content.Context
import com.google.gson.Gson
import javax.inject.Provider

class CatalogServiceFactory(private val context: Provider<Context>, private val gson: Provider<Gson>) : dagger.internal.Provider<CatalogService> {

    override fun get(): CatalogService = CatalogService(context.get(), gson.get())
}

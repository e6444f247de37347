// Provides the shared catalogue state to the object graph (di.AppComponentImpl).
package app.main

import android.content.Context
import gj.AppConfiguration
import gj.AppPreferences
import gj.AuthSettings
import javax.inject.Provider

class CatalogViewModelFactory(private val context: Provider<Context>, private val appPreferences: Provider<AppPreferences>, private val authSettings: Provider<AuthSettings>, private val appConfiguration: Provider<AppConfiguration>) : dagger.internal.Provider<CatalogViewModel> {

    /**
     * Each get calls all four providers and builds a new CatalogViewModel, because this factory
     * keeps no instance of its own.
     */
    override fun get(): CatalogViewModel = CatalogViewModel(context.get(), appPreferences.get(), authSettings.get(), appConfiguration.get())
}

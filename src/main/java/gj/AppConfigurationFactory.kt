// Provides the app configuration to the object graph (di.AppComponentImpl).
package gj

import android.content.Context
import javax.inject.Provider

/**
 * Builds a new AppConfiguration on each get, filling the app's identity from its package and the
 * default locale; every other setting keeps its default.
 */
class AppConfigurationFactory(private val context: Provider<Context>) : dagger.internal.Provider<AppConfiguration> {

    override fun get(): AppConfiguration = AppConfiguration().apply {
        val app = context.get()
        // Flags 0 asks for the plain package info; versionName may be null, hence the empty
        // fallback.
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        name = app.applicationInfo.loadLabel(app.packageManager).toString()
        clientName = app.packageName
        clientVersion = info.versionName ?: ""
        @Suppress("DEPRECATION")
        versionCode = info.versionCode
        languageCode = java.util.Locale.getDefault().language
        catalog.collectionsName = app.getString(com.ft.ftepaper.android.R.string.collections_name)
    }
}

// Provides the user settings to the object graph (di.AppComponentImpl); they read only the context.
package gj

import android.content.Context
import javax.inject.Provider

class AppPreferencesFactory(private val context: Provider<Context>, private val appConfiguration: Provider<AppConfiguration>, private val authSettings: Provider<AuthSettings>) : dagger.internal.Provider<AppPreferences> {

    override fun get(): AppPreferences = AppPreferences(context.get())
}

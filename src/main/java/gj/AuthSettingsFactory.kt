// Provides the sign-in settings to the object graph (di.AppComponentImpl).
package gj

import android.content.Context
import javax.inject.Provider

class AuthSettingsFactory(private val context: Provider<Context>) : dagger.internal.Provider<AuthSettings> {

    override fun get(): AuthSettings = AuthSettings(context.get())
}

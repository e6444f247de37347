// ApiSettings: the back end's base URL, a setting of the app (a string resource that the
// preferences can override), read wherever requests are built.
package app.api

import app.inject.AppContext
import com.ft.ftepaper.android.R

class ApiSettings {

    /**
     * The base URL without a trailing slash: the preference [KEY_BASE_URL] when set, else the
     * string resource.
     */
    fun baseUrl(): String {
        val appContext = AppContext.getInstance()
        val url = appContext.appPreferences.preferences.getString(KEY_BASE_URL, null)
            ?: appContext.context.getString(R.string.api_base_url)
        return url.trimEnd('/')
    }

    companion object {
        const val KEY_BASE_URL = "api_base_url"

        @JvmField
        val instance = ApiSettings()
    }
}

package gj

import android.content.Context
import android.content.SharedPreferences

/**
 * The user's settings, kept in the app's shared preferences.
 */
class AppPreferences(context: Context) {

    @JvmField val preferences: SharedPreferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE)

    fun isCellularDownloadAllowed(): Boolean = preferences.getBoolean(KEY_CELLULAR_DOWNLOAD, false)

    companion object {
        const val KEY_CELLULAR_DOWNLOAD = "allow_cellular_download"
    }
}

package gj

import android.content.Context
import android.content.SharedPreferences

/**
 * The user's settings, kept in the app's shared preferences.
 */
class AppPreferences(context: Context) {

    @JvmField val preferences: SharedPreferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE)

    fun isCellularDownloadAllowed(): Boolean = preferences.getBoolean(KEY_CELLULAR_DOWNLOAD, false)

    /** The radio's playback rate in percent (50, 100, 150 or 200). */
    fun playbackRate(): Int = preferences.getInt(KEY_PLAYBACK_RATE, 100)

    /** The user agreed to keep downloads in internal memory when no shared storage is there. */
    fun isInternalMemoryAllowed(): Boolean = preferences.getBoolean(KEY_INTERNAL_MEMORY, false)

    fun setInternalMemoryAllowed(allowed: Boolean) {
        preferences.edit().putBoolean(KEY_INTERNAL_MEMORY, allowed).apply()
    }

    companion object {
        const val KEY_INTERNAL_MEMORY = "allow_internal_memory"
        const val KEY_PLAYBACK_RATE = "playback_rate_v2"
        const val KEY_CELLULAR_DOWNLOAD = "allow_cellular_download"
    }
}

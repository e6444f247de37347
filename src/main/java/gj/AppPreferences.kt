package gj

import android.content.Context
import android.content.SharedPreferences
import com.evsanor.pressreader.android.core.catalog.Publication

/**
 * The user's settings, kept in the app's shared preferences.
 */
class AppPreferences(context: Context) {

    @JvmField val preferences: SharedPreferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE)

    /** Whether the page viewer shows one page at a time for the publication. */
    fun isSinglePageMode(cid: String, default: Boolean): Boolean = preferences.getBoolean("single_page_$cid", default)

    fun setSinglePageMode(cid: String, on: Boolean) = preferences.edit().putBoolean("single_page_$cid", on).apply()

    fun setDoublePageMode(cid: String, on: Boolean) = preferences.edit().putBoolean("double_page_$cid", on).apply()

    /** While on, shared articles name the app by its alternate name. */
    @JvmField val branding = Branding()

    class Branding {
        @JvmField var enabled = false
    }

    fun isCellularDownloadAllowed(): Boolean = preferences.getBoolean(KEY_CELLULAR_DOWNLOAD, false)

    /** The user has been shown the screen named [screen]. */
    fun isScreenSeen(screen: String): Boolean = preferences.getBoolean("screen_seen_$screen", false)

    /** The radio's playback rate in percent (50, 100, 150 or 200). */
    fun playbackRate(): Int = preferences.getInt(KEY_PLAYBACK_RATE, 100)

    /** The home feed's last page token; the feed resumes from it. */
    fun setHomeFeedToken(token: String?) = preferences.edit().putString(KEY_HOME_FEED_TOKEN, token).apply()

    /** The sort the user chose for publication lists. */
    val newspaperSortType: com.evsanor.pressreader.android.core.catalog.NewspaperFilter.SortType
        get() = com.evsanor.pressreader.android.core.catalog.NewspaperFilter.SortType.valueOf(preferences.getString(KEY_NEWSPAPER_SORT, null) ?: "Rate")

    /** Keeps the publication's cid among "my newspapers" on this device. */
    fun addNewspaper(newspaper: Publication) = setMyNewspapers(myNewspapers() + newspaper.cid)

    fun removeNewspaper(newspaper: Publication) = setMyNewspapers(myNewspapers() - newspaper.cid)

    fun myNewspapers(): Set<String> = preferences.getStringSet(KEY_MY_NEWSPAPERS, null)?.toSet() ?: emptySet()

    private fun setMyNewspapers(cids: Set<String>) = preferences.edit().putStringSet(KEY_MY_NEWSPAPERS, cids).apply()

    /** The reader's text size, as steps from the default. */
    fun textSizeOffset(): Int = preferences.getInt(KEY_TEXT_SIZE_OFFSET, 0)

    fun setTextSizeOffset(offset: Int) = preferences.edit().putInt(KEY_TEXT_SIZE_OFFSET, offset).apply()

    /** Writes the settings changed so far to disk now. */
    fun commit() = preferences.edit().commit()

    /** The user's offline mode: feeds read what the device keeps even when the network is there. */
    fun isOfflineMode(): Boolean = preferences.getBoolean(KEY_OFFLINE_MODE, false)

    /** Keeps that the issue (cid, date yyyyMMdd) was read translated from one language into another. */
    fun saveIssueTranslation(cid: String, issueDate: String, language: String, sourceLanguage: String) =
        preferences.edit().putString("issue_translation_${cid}_$issueDate", "$sourceLanguage:$language").apply()

    /** The user agreed to keep downloads in internal memory when no shared storage is there. */
    fun isInternalMemoryAllowed(): Boolean = preferences.getBoolean(KEY_INTERNAL_MEMORY, false)

    fun setInternalMemoryAllowed(allowed: Boolean) {
        preferences.edit().putBoolean(KEY_INTERNAL_MEMORY, allowed).apply()
    }


    companion object {
        const val KEY_TEXT_SIZE_OFFSET = "text_size_offset"
        const val KEY_NEWSPAPER_SORT = "newspaper_sort_type"
        const val KEY_MY_NEWSPAPERS = "my_newspapers"
        const val KEY_INTERNAL_MEMORY = "allow_internal_memory"
        const val KEY_OFFLINE_MODE = "offline_mode"
        const val KEY_PLAYBACK_RATE = "playback_rate_v2"
        const val KEY_CELLULAR_DOWNLOAD = "allow_cellular_download"
        const val KEY_HOME_FEED_TOKEN = "last_home_feed_token"
    }
}

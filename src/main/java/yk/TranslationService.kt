package yk

import android.content.SharedPreferences
import app.reading.TranslationMode

/**
 * The user's translation: on when a target language is set (preference "translation_language"),
 * which articles in another language are asked in.
 */
class TranslationService(private val preferences: SharedPreferences) {

    class Language(val code: String, val displayName: String, val nativeName: String?)

    fun isEnabled(): Boolean = !preferences.getString(KEY_TARGET_LANGUAGE, null).isNullOrEmpty()

    /** The language to translate from the source language into, where it is another one. */
    fun getTargetLanguage(source: String?, mode: TranslationMode): Language? {
        val code = preferences.getString(KEY_TARGET_LANGUAGE, null)
        if (code.isNullOrEmpty() || code == source) return null
        return Language(code, java.util.Locale(code).displayName, null)
    }

    companion object {
        const val KEY_TARGET_LANGUAGE = "translation_language"
    }
}

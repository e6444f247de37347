/*
 * Builds an article's audio URL as the base URL, then the article id, then a language suffix, then
 * ".mp3".
 */
package app.main

import java.util.Locale

object AudioUrlBuilder {

    @JvmStatic
    fun buildAudioUrl(
        baseAudioUrl: String,
        articleId: String,
        languageISO: String,
        original: String,
    ): String {
        // When languageISO equals original ignoring case, the suffix is "_" plus languageISO. For
        // example, base "b/", id "42", "en" and "EN" give "b/42_en.mp3". Otherwise the suffix
        // depends on whether the device has a locale named "<lang>_<default country>".
        val langSpecificPart =
            if (languageISO.equals(original, ignoreCase = true)) {
                "_$languageISO"
            } else {
                val currentCountryCode = Locale.getDefault().country
                val localeExists = Locale.getAvailableLocales().any {
                    it.toString() == "${languageISO}_${currentCountryCode}"
                }
                if (localeExists) {
                    "\$_${languageISO}-${currentCountryCode}"
                } else {
                    "\$${languageISO}_${languageISO}"
                }
            }
        return "$baseAudioUrl$articleId$langSpecificPart.mp3"
    }

}

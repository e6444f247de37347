// Whoever waits for the server's translations; the last set loaded is shared by all of them.
package app.translations

import app.localization.TranslationSet

interface TranslationLoader {
    fun onTranslationLoaded()

    companion object {
        @JvmStatic
        var translation: TranslationSet? = null
    }
}

// Which reading views translate articles as they open (kept in step by ReadingModeController).
package app.reading

import gj.AppConfiguration

class AutoTranslationRepository(val configuration: AppConfiguration) {
    val enabledStates = HashMap<ReadingFeature, Boolean>()

    fun isEnabled(feature: ReadingFeature) = enabledStates[feature] == true
}

// The reader's translation settings: the language articles are translated into, and the
// auto-translation gate (ReadingModeController keeps its flags).
package app.reading

import app.inject.Injector
import com.evsanor.pressreader.android.core.ReachabilityService
import java.util.Locale

class ReadingSettings {
    val autoTranslationRepository = AutoTranslationRepository(Injector.component.appConfiguration())
    val translationPolicy = TranslationPolicy(autoTranslationRepository)
    val readingModeController = ReadingModeController(
        ReachabilityService(), Injector.component.mirovikController(), autoTranslationRepository.configuration, autoTranslationRepository)

    init {
        // the flags start from the current service's state
        readingModeController.refreshState()
    }

    /** The language articles are translated into: the device's, unless the reader chose another. */
    var translationLanguage: String = Locale.getDefault().language
}

// Decides whether an article opening in a view is translated at once into the reader's language.
package app.reading

import languages.Language

class TranslationPolicy(private val repository: AutoTranslationRepository) {
    fun shouldTranslate(original: Language.Info, language: Language.Info?, source: ReadingSource): Boolean =
        language != null && !original.code.equals(language.code, true) && repository.isEnabled(source.feature)
}

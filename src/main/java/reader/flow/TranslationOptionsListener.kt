// The translation picked in the options: the source language shows the original, any other
// language loads the articles translated into it.
package reader.flow

import app.inject.AppContext
import dialogs.TranslationOptionsDialog
import translations.Translations
import yk.TranslationService

class TranslationOptionsListener(
    private val fragment: ArticleFlowFragment,
    private val source: Translations.Language?
) : TranslationOptionsDialog.Listener {
    override fun onLanguageSelected(language: Translations.Language) {
        val provider = fragment.flowStateValue
        val original = language == source
        AppContext.getInstance().userSettings().preferences.edit()
            .putString(TranslationService.KEY_TARGET_LANGUAGE, if (original) null else language.code).apply()
        provider.setTranslationIso(if (original) null else language.code)
        provider.fresh = original
        fragment.reloadList { fragment.refreshContent(true) }
    }
}

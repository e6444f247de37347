// A tap on the translation badge offers the translation's options (the original among them).
package reader.flow

import android.view.View
import translations.Translations

class TranslationBadgeClickListener(
    private val fragment: ArticleFlowFragment,
    private val language: Translations.Language,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.showTranslationOptions()
    }
}

// The translate button: the translation's options.
package reader.flow

import android.view.View

class TranslateClickListener(private val fragment: ArticleFlowFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.showTranslationOptions()
    }
}

// Applies a downloaded translation to the screen's article view, or tells of its failure.
package app.articledetails

import com.evsanor.pressreader.android.reading.nativeflow.NativeFlow
import downloads.ArticleDownloader
import translation.Translator

/**
 * The view is looked up on each call instead of being kept, so a result that arrives after the
 * screen's view is gone is dropped.
 */
class TranslatedArticleCallback(val nativeView: NativeFlow) : ArticleDownloader.Callback {
    override fun target() = nativeView.viewProvider()

    override fun onDownloaded(translation: Translator.Request) {
        val view = nativeView.viewProvider() ?: return
        // The success consumer gets the view and the request, and is then fed the translated
        // article.
        TranslationSuccessConsumer(view, translation).accept(translation.translatedArticle)
    }

    override fun onFailed(translation: Translator.Request, error: Throwable) {
        val view = nativeView.viewProvider() ?: return
        TranslationErrorConsumer(view, translation).accept(error)
    }
}

/*
 * When a language finishes loading, binds the article to the NativeFlow view and applies the
 * language. In text reading mode it then asks the translation policy whether to translate from the
 * original language into the loaded one, and if so starts a download whose result goes to
 * TranslatedArticleCallback.
 */
package app.articledetails

import downloads.ArticleDownloader
import events.Downloads
import android.content.Context
import app.inject.AppContext
import app.reading.ReadingSource
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlow
import java.util.Locale
import kotlin.jvm.internal.Ref
import model.Article
import languages.Language
import translation.LanguageLoader

class ArticleLanguageCallback(
    val nativeView: NativeFlow,
    val article: Article,
    val original: Ref.ObjectRef<Language.Info?>,
    val languageCode: String,
    val context: Context?
) : LanguageLoader.Callback {

    override fun onLoaded(language: Language.Info?) {
        // Nothing at all happens when the view provider is null.
        nativeView.viewProvider()?.let { arv ->
            nativeView.bindArticle(article)
            arv.setLanguage(language)

            // Without a captured original, one is built from languageCode and its Locale display
            // name.
            val originalLanguage = original.element
                ?: Language.Info(languageCode, Locale(languageCode).displayName, emptyArray())

            val translationPolicy =
                AppContext.get().settings.translationPolicy
            if (arv.readingMode == ReadingMode.TextView &&
                translationPolicy.shouldTranslate(
                    originalLanguage,
                    language,
                    ReadingSource.ARTICLE_DETAILS
                )
            ) {
                // Both context and the loaded language must be non-null here, since both are
                // force-unwrapped.
                ArticleDownloader().download(
                    context!!,
                    ArticleDownloader.Request(originalLanguage, language!!),
                    Downloads.Source.DOWNLOADED_ARTICLE,
                    TranslatedArticleCallback(nativeView)
                )
            }
        }
    }
}

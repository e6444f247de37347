// Downloads an article's translation from its original language into another, for the view its callback names.
package downloads

import android.content.Context
import events.Downloads
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import languages.Language
import timber.log.Timber
import translation.Translator

class ArticleDownloader {
    class Request(val original: Language.Info, val language: Language.Info)

    interface Callback {
        /** The view whose article is downloaded; null once it is gone. */
        fun target(): com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView?

        fun onDownloaded(translation: Translator.Request)

        fun onFailed(translation: Translator.Request, error: Throwable)
    }

    fun download(context: Context, request: Request, source: Downloads.Source, callback: Callback): Disposable {
        val view = callback.target() ?: return Disposable.empty()
        Timber.d("%s: %s from %s into %s", source, view.article.id, request.original.code, request.language.code)
        val translation = Translator.Request(view.article.id, request.language.code)
        return Translator().translate(view.service, translation)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onDownloaded(it) }, { callback.onFailed(translation, it) })
    }
}

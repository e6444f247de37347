/*
 * Single RxJava consumer whose behaviour is chosen by kind. Kind 0 forwards the value to a stored
 * function, kind 1 applies a service change to an article view, and any other kind installs a
 * loaded translation set.
 */
package publications.hub

import app.events.ServiceChangedEvent
import app.localization.TranslationSet
import app.translations.TranslationLoader
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import io.reactivex.rxjava3.functions.Consumer

class ResultConsumer(private val `object`: Any, private val kind: Int) : Consumer<Any?> {
    override fun accept(success: Any?) {
        when (kind) {
            0 -> success.let {
                // The casts mean a mismatched object or value fails with ClassCastException when
                // accept runs.
                `object` as ((Any?) -> Unit)
                `object`.invoke(it)
            }
            1 -> success.let {
                `object` as ArticleDetailsView
                it as ServiceChangedEvent
                `object`.service = it.service
                `object`.loadPublicationProfile(`object`.article.publicationId)
                // The profile reload always happens, but content and footer are rebound only while
                // the article is visible.
                if (`object`.isArticleVisible()) {
                    `object`.bindContent()
                    `object`.bindFooter()
                }
            }
            else -> success.let {
                `object` as TranslationLoader
                it as JsonElement
                // Replaces the shared translation set with the JSON's translation object before
                // notifying the loader; a value that is not a JSON object throws.
                TranslationLoader.translation = TranslationSet(it.asJsonObject.getAsJsonObject("translation"))
                `object`.onTranslationLoaded()
            }
        }
    }
}

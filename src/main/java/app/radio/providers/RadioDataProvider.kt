// RadioDataProvider: the articles the radio plays, loaded from the back end, and the article being played.
package app.radio.providers

import app.radio.events.ArticleEvent
import app.radio.model.Feed
import app.radio.model.RadioArticle
import com.google.gson.JsonElement
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

abstract class RadioDataProvider {

    private val events = PublishSubject.create<ArticleEvent>()

    val articleEvents: Observable<ArticleEvent> = events

    private val loaded = PublishSubject.create<List<RadioArticle>>()

    /** Each list of articles the provider loads. */
    val updates: Observable<List<RadioArticle>> = loaded

    /** The articles the provider asks to be played (DispatchHandler starts them). */
    val states: PublishSubject<playback.PlaybackItem> = PublishSubject.create()

    /** The radio's view model listening to the provider. */
    var listener: app.radio.player.RadioViewModel? = null

    var articles: List<RadioArticle> = emptyList()
        private set

    var currentIndex = -1
        private set

    protected abstract fun fetch(): Single<JsonElement>

    /**
     * Loads the articles from the back end's "items" list.
     */
    fun load(): Single<List<RadioArticle>> = fetch().map { json ->
        json.asJsonObject.getAsJsonArray("items").map { item ->
            val o = item.asJsonObject
            fun field(name: String) = o.get(name)?.takeIf { !it.isJsonNull }?.asString
            RadioArticle(
                field("ArticleId")!!, field("Title") ?: "", field("Section"),
                field("Date")?.let { dateFormat().parse(it) }, field("PublicationName"), field("Text")
            )
        }
    }.doOnSuccess { articles = it; loaded.onNext(it) }

    /**
     * Makes the article at the index the current one and tells the subscribers.
     */
    fun select(index: Int) {
        currentIndex = index
        events.onNext(ArticleEvent(articles[index]))
    }

    /**
     * The sections of the articles, in the order they first appear.
     */
    fun feeds(): List<Feed>? = articles.mapNotNull { it.section }.distinct().map { Feed(it) }.takeIf { it.isNotEmpty() }

    /**
     * The index in feeds() of the current article's section, or -1.
     */
    fun selectedIndex(): Int {
        val section = articles.getOrNull(currentIndex)?.section ?: return -1
        return feeds()?.indexOfFirst { it.name == section } ?: -1
    }

    private fun dateFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
}

/*
 * Reacts to each article event from a radio data provider. It stores the article on the view
 * model, forwards the event as a player event, reports a change of selected feed and publishes a
 * subtitle built from the article date.
 */
package app.radio.player

import com.ft.ftepaper.android.R

import app.radio.events.ArticleEvent
import app.radio.providers.RadioDataProvider

import java.text.SimpleDateFormat
import java.util.Locale

class DataProviderConsumer(
    val viewModel: RadioViewModel,
    val provider: RadioDataProvider
) : io.reactivex.rxjava3.functions.Consumer<ArticleEvent> {
    override fun accept(event: ArticleEvent) {
        viewModel.currentArticle = event.article
        viewModel.sendPlayerEvent(PlayerEvent.ArticleChanged(event))

        val tabState = provider.selectedIndex()
        // A feed change is reported only when the provider's selected index differs from the view
        // model's and points at an existing feed.
        if (viewModel.selectedFeedIndex != tabState && provider.feeds()?.getOrNull(tabState) != null) {
            val feed = provider.feeds()!![tabState]
            viewModel.sendViewEvent(RadioViewEvent.FeedChanged(feed))
            viewModel.selectedFeedIndex = provider.selectedIndex()
        }

        val dateText = event.article.date?.let {
            val dateFormat = viewModel.serviceManager.context.getString(R.string.date_format_1)
            SimpleDateFormat(dateFormat, Locale.getDefault()).format(it)
        } ?: ""

        // Indexing the feed list throws when the index is out of range; the error is logged and
        // treated as no selected feed.
        val hasFeed = runCatching { provider.feeds()?.get(provider.selectedIndex()) != null }
            .onFailure {
                timber.log.Timber.e(it)
            }
            .getOrDefault(false)

        // With a selected feed the subtitle also shows the source name, falling back to the feed's name
        val data = if (hasFeed) {
            arrayOf(dateText, event.article.sourceName ?: provider.feeds()!![
                provider.selectedIndex()
            ].name)
        } else {
            arrayOf(dateText)
        }
        // With date text D and source S the subtitle is "D · S". Without a feed it is the date
        // text alone, which is empty when the article has no date.
        val res = String.format(if (hasFeed) "%s · %s" else "%s", *data)

        viewModel.sendViewEvent(RadioViewEvent.SubtitleChanged(res))
    }
}

/*
 * Serves as an RxJava consumer and mapper whose work depends on type: 0 starts radio playback or
 * returns the target string, and any other value fills a collection screen or turns a monitor
 * feed's JSON into parsed articles. Each branch casts target to a different class, so an
 * instance's target must match the method and type it is used with.
 */
package app.catalog

import app.radio.player.PlayerAction
import app.radio.player.RadioViewModel
import articles.EmptyArticle
import com.google.gson.JsonElement
import homefeed.MonitorFeed
import java.io.IOException
import playback.PlaybackItem
import screens.CollectionScreen

// The work done by accept and apply is selected by [type].
class DispatchHandler(val target: Any, val type: Int) : io.reactivex.rxjava3.functions.Consumer<Any>, io.reactivex.rxjava3.functions.Function<Any, Any> {
    override fun accept(value: Any) {
        when (type) {
            0 -> {
                val viewModel = target as RadioViewModel
                val item = value as PlaybackItem
                // The view model is prepared before the start action, which carries its current
                // book, callback and options.
                viewModel.prepareStart()
                viewModel.dispatch(PlayerAction.Start(
                    item,
                    viewModel.downloadedBook, viewModel.actionCallback, viewModel.playbackOptions))
            }
            else -> {
                val screen = target as CollectionScreen
                val adapter = screen.adapter
                adapter.setItems(value as List<*>)
                // The adapter is refreshed with the new items before the screen is told loading
                // finished.
                adapter.notifyDataSetChanged()

                screen.onItemsLoaded()
            }
        }
    }

    override fun apply(value: Any): Any {
        when (type) {
            0 -> return target as String
            else -> {
                val result = value as JsonElement

                val monitorFeed = target as MonitorFeed

                val json = result.asJsonObject
                // Only an object whose Articles field is an array is handled; anything else ends
                // as an IOException error.
                if (json.has("Articles") && json["Articles"].isJsonArray) {
                    val array = json["Articles"].asJsonArray
                    // An empty array marks the feed loaded and yields one placeholder EmptyArticle
                    // instead of parsing.
                    if (array.size() == 0) {
                        monitorFeed.loaded = true
                        return io.reactivex.rxjava3.core.Single.just(arrayListOf<Any?>(EmptyArticle()))
                    }

                    // The Token value becomes the feed's cursor before the articles are parsed.
                    monitorFeed.cursor = json["Token"].asString
                    return monitorFeed.parseArticles(io.reactivex.rxjava3.core.Single.just(array))
                }

                return io.reactivex.rxjava3.core.Single.error<Any>(IOException("Something went wrong"))
            }
        }
    }
}

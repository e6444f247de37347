// Maps a service configuration to the URL of one image id at one width on its image server.
package app.catalog.titles

import io.reactivex.rxjava3.functions.Function
import settings.SchedulerProvider

/**
 * "<image server><id>?encoding=png&width=<width>", the form the mastheads are asked for by height.
 */
class ImageRequest(private val imageId: String, private val width: Int) : Function<SchedulerProvider, String> {

    override fun apply(config: SchedulerProvider): String = "${config.baseUrl}$imageId?encoding=png&width=$width"
}

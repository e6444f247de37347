package delivery

/** Where the delivery queue of a region path is, and whether sending to it is paused or running. */
interface UrlProvider {
    fun resolve(path: String): String

    fun isPaused(): Boolean

    fun isRunning(): Boolean
}

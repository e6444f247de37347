/*
 * Builds the path's delivery queue URL, e.g. "x" becomes "<baseUrl>/x/DeliveryQueue.ashx"; it
 * never reports paused or running.
 */
package app.catalog

class DeliveryQueueUrlProvider : delivery.UrlProvider {
    override fun resolve(path: String): String {
        return String.format("%s/%s/DeliveryQueue.ashx", app.api.ApiSettings.instance.baseUrl(), path)
    }

    override fun isPaused(): Boolean = false

    override fun isRunning(): Boolean = false
}

/*
 * Kind 0 refreshes a DownloadedBook's download task and skips a null target. Any other kind casts
 * the target to the hub view model and reloads its data.
 */
package app.catalog

import publications.hub.PublicationsHubViewModel as HubViewModel
import app.xml.DownloadedBook

class TaskRunnable(
    private val target: Any?,
    private val kind: Int
) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        when (kind) {
            0 -> {
                (target as DownloadedBook?)?.downloadTask?.refresh()
            }
            else -> {
                (target as HubViewModel).loadData()
            }
        }
    }
}

/*
 * Prepares a list of downloaded books for display and returns it, sometimes with a catalog
 * publication in front. One pass fills in missing image sizes, sets the view model's position and
 * total from the first usable image ratio, and saves that total to preferences. It then appends
 * one library item per book to the view model's items. When every book has the same cid, the
 * catalog entry for that cid is looked up and may lead the returned list.
 */
package app.catalog.callbacks

import android.content.res.Resources
import app.xml.DownloadedBook
import app.xml.MyLibraryItem
import app.consumers.LocalBook
import app.inject.AppContext
import app.util.ImageSizeProvider
import android.util.Size
import com.evsanor.pressreader.android.core.catalog.Publication

class PublicationListFilter(private val repository: MyLibraryViewModel) :
    (List<DownloadedBook>) -> List<Any> {
    override fun invoke(list: List<DownloadedBook>): List<Any> {
        for (item in list) {
            if (item.imageWidth == 0 || item.imageHeight == 0) {
                val maxSize: Size? = ImageSizeProvider.getImageSize(item)
                if (maxSize != null) {
                    item.imageWidth = maxSize.width
                    item.imageHeight = maxSize.height
                }
            }
            // Runs only while position or total is still zero, so once a nonzero total is stored,
            // later items leave both alone. Example: position 300 and a 200x400 image give total
            // 600; on a 1000-pixel screen that is over 500, so position becomes 250 and total
            // becomes 500.
            if (item.imageWidth != 0 && item.imageHeight != 0 && (repository.position == 0 || repository.total == 0)) {
                val ratio: Float = item.imageHeight.toFloat() / item.imageWidth
                repository.total = (repository.position * ratio).toInt()
                val screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels
                if (repository.total > (screenHeight * 0.5)) {
                    val scrollPosition: Double =
                        (screenHeight * 0.5) / repository.total.toDouble()
                    repository.position = (scrollPosition * repository.position).toInt()
                    repository.total = (screenHeight * 0.5).toInt()
                }
                AppContext.getInstance().userSettings.preferences.edit()
                    .putInt("publications_last_calculated_height", repository.total).apply()
            }
        }
        repository.items.addAll(list.map { MyLibraryItem(it.cid, it.title) })
        val subscriptions: List<DownloadedBook> =
            list.distinctBy { publication -> publication.cid }
        // An empty list has zero distinct cids and skips the lookup, and a list with mixed cids
        // comes back unchanged.
        if (subscriptions.count() == 1) {
            val firstValid: DownloadedBook? = list.firstOrNull { item ->
                item !is LocalBook
            }
            val issueCid: String? = firstValid?.cid
            val ride: Publication? = if (firstValid != null && issueCid != null) {
                AppContext.getInstance().catalogRepository().findPublication(null, issueCid)
            } else {
                null
            }
            if (ride != null) {
                val firstOld: DownloadedBook? = list.firstOrNull { issue ->
                    issue.issueDate.time >= ride.latestIssueDate().time
                }
                // The publication goes in front only when no item is as new as its latest issue
                return if (firstOld == null) {
                    ArrayList<Any>().apply {
                        add(ride)
                        addAll(list)
                    }.toList()
                } else {
                    list
                }
            }
        }
        return list
    }
}

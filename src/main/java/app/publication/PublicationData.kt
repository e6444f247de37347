/*
 * Mutable holder of publication state: single-title flag, thumbnail, catalog filter, newspaper and
 * issue lists, and latest issues keyed by string.
 */
package app.publication

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.publications.model.HubItem

data class PublicationData(
        var isSingleTitle: Boolean = false,
        var thumbnailUrl: String? = null,
        var filter: NewspaperFilter = NewspaperFilters.createDefault(),
        var newspapers: List<HubItem.Newspaper> = emptyList(),
        var issues: List<HubItem.Newspaper> = emptyList(),
        var latestIssues: HashMap<String, List<HubItem.Newspaper>> = HashMap()
) {

    /**
     * Copies references, not contents, so this object and data then share the same lists, filter
     * and latestIssues map.
     */
    fun copyFrom(data: PublicationData) {
        isSingleTitle = data.isSingleTitle
        thumbnailUrl = data.thumbnailUrl
        filter = data.filter
        newspapers = data.newspapers
        issues = data.issues
        latestIssues = data.latestIssues
    }

    companion object {
        val DEFAULT = PublicationData()
    }
}

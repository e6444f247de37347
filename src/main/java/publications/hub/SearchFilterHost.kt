/*
 * Extends the results host with a filter-state stream. FilterData groups the categories,
 * countries, languages, regions and top-level filters, and only regions and top-level filters may
 * be null.
 */
package publications.hub

import app.catalog.titles.Category
import app.catalog.titles.Permission
import app.catalog.titles.Subscription
import app.filters.TopLevelFilter
import com.evsanor.pressreader.android.publications.model.RegionsInfo
import androidx.lifecycle.LiveData

interface SearchFilterHost : SearchResultsHost {
    data class FilterData(
        val categories: List<Category>,
        val countries: List<Permission>,
        val languages: List<Subscription>,
        val regions: RegionsInfo?,
        val topLevelFilters: List<TopLevelFilter>?,
    )

    fun getFilterState(): LiveData<FilterData>
}

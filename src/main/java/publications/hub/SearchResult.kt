// SearchResult: what the publications list shows for its filter (rows, the filter lists and the page offset).
package publications.hub

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView

data class SearchResult(
    val filter: NewspaperFilter,
    val hubItems: List<HubItemView<*>>,
    val countries: List<Any>,
    val categories: List<Any>,
    val languages: List<Any>,
    val regions: Any? = null,
    val customCategories: Any? = null,
    val bookCategories: List<Any>? = null,
    val offset: Int = 0,
    val hideFilters: Boolean = false,
    val coBrandingConfiguration: promo.CoBrandingInfo? = null,
    val bookItems: List<HubItemView<*>>? = null,
)

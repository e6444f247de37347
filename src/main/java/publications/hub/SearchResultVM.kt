/*
 * Immutable bundle for one search result: the active filter, the hub items found, and the option
 * lists offered for narrowing it, with countries typed as Permission and languages as
 * Subscription.
 */
package publications.hub

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookCategory
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.RegionsInfo
import titles.Category
import app.catalog.titles.Permission
import app.catalog.titles.Subscription
import branding.CoBrandingConfiguration

/**
 * Only filter and the four lists are required. Optional parts default to null, offset defaults to
 * 0 and hideFilters to false. As a data class, its equals and copy cover all eleven fields.
 */
data class SearchResultVM(
    val filter: NewspaperFilter,
    val newspapers: List<HubItemView<*>>,
    val countries: List<Permission>,
    val categories: List<Category>,
    val languages: List<Subscription>,
    val regions: RegionsInfo? = null,
    val customCategories: List<Category>? = null,
    val bookCategories: List<BookCategory>? = null,
    val offset: Int = 0,
    val hideFilters: Boolean = false,
    val coBrandingConfiguration: CoBrandingConfiguration? = null,
)

/*
 * Matches filters of the Favorites type; CatalogCache drops those entries when favourites change.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

internal object FavoritesFilter : (NewspaperFilter) -> Boolean {
    override fun invoke(filter: NewspaperFilter): Boolean = filter.type == NewspaperFilter.FilterType.Favorites
}

/*
 * Matches filters of the Featured type; CatalogCache drops those entries when featured
 * publications change.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

internal object FeaturedFilter : (NewspaperFilter) -> Boolean {
    override fun invoke(filter: NewspaperFilter): Boolean = filter.type == NewspaperFilter.FilterType.Featured
}

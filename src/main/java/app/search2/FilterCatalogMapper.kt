/*
 * Function object that narrows a publication list to the entries meeting the wrapped filter's
 * criteria, fit for use as a mapping step.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.criteria
import com.evsanor.pressreader.android.core.catalog.filterBy

internal class FilterCatalogMapper(private val filter: NewspaperFilter) : (List<Publication>) -> Any? {
    override fun invoke(catalog: List<Publication>) = catalog.filterBy(filter.criteria)
}

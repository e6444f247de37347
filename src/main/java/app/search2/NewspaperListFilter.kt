/*
 * Sorts a publication list by the sort of the filter it was built with, passing false as
 * sortPublications' third flag.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.sortPublications

internal class NewspaperListFilter(private val filter: NewspaperFilter) : (MutableList<Publication>) -> MutableList<Publication> {
    override fun invoke(newspapersList: MutableList<Publication>): MutableList<Publication> = sortPublications(newspapersList, filter.sort, false)
}

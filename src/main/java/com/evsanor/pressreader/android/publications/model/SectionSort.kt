// A hub section's sort name read as a catalog filter sort.
package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** "order", "date", "featured" or else rate (the default), ignoring case. */
fun String?.toNewspaperFilterSortType(): NewspaperFilter.SortType = when {
    equals("order", true) -> NewspaperFilter.SortType.Order
    equals("date", true) -> NewspaperFilter.SortType.Date
    equals("featured", true) -> NewspaperFilter.SortType.FeaturedOrder
    else -> NewspaperFilter.SortType.Rate
}

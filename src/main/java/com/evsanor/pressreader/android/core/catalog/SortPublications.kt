// Orders a catalog list by a filter's sort, leaving hidden titles out unless asked for.
package com.evsanor.pressreader.android.core.catalog

/**
 * Rate puts the highest rank (over a title and its editions) first, Date the latest issue first and
 * Order follows the catalog's sort order. The featured sorts keep the list's own order. The sort
 * is stable, so ties keep their order. Returns a new list.
 */
fun sortPublications(
    list: List<Publication>,
    sort: NewspaperFilter.SortType,
    includeHidden: Boolean,
): MutableList<Publication> {
    val shown = if (includeHidden) list else list.filter { !it.hidden }
    return when (sort) {
        NewspaperFilter.SortType.Rate -> shown.sortedByDescending { it.maxRank() }
        NewspaperFilter.SortType.Date -> shown.sortedWith(compareByDescending(nullsFirst()) { it.latestIssueDate() })
        NewspaperFilter.SortType.Order -> shown.sortedBy { it.sortOrder }
        NewspaperFilter.SortType.FeaturedOrder, NewspaperFilter.SortType.FeaturedByHotSpotOrder -> shown
    }.toMutableList()
}

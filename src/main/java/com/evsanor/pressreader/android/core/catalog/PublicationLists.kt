// PublicationLists: narrows a loaded publication list to what a filter's type keeps.
package com.evsanor.pressreader.android.core.catalog

object PublicationLists {

    /** Downloaded lists keep the downloaded publications; other types keep all. Kind only tells the call sites apart. */
    @JvmStatic
    fun applyFilter(publications: List<Publication>, type: NewspaperFilter.FilterType, kind: Int): List<Publication> =
        publications.filter { type != NewspaperFilter.FilterType.Downloaded || it.downloaded }
}

// Ready-made catalog filters: the default one and the top magazines, top newspapers and books lists.
package com.evsanor.pressreader.android.core.catalog

object NewspaperFilters {

    /**
     * A new filter every call, so callers can change it freely.
     */
    fun createDefault(): NewspaperFilter = NewspaperFilter()

    fun createTopMagazines(sort: NewspaperFilter.SortType): NewspaperFilter =
        NewspaperFilter(sort = sort, publicationType = Publication.PublicationType.Magazine)

    fun createTopNewspapers(sort: NewspaperFilter.SortType): NewspaperFilter =
        NewspaperFilter(sort = sort, publicationType = Publication.PublicationType.Newspaper)

    fun createBooks(): NewspaperFilter = NewspaperFilter(publicationType = Publication.PublicationType.Book)
}

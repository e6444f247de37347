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

    /** All books, under the "Books" title (the hub's books section and its "see all" list). */
    fun createBooks(): NewspaperFilter = NewspaperFilter(
        title = app.inject.AppContext.getInstance().context.getString(com.ft.ftepaper.android.R.string.books),
        publicationType = Publication.PublicationType.Book,
        bookFilter = NewspaperFilter.BookFilter(NewspaperFilter.BookFilter.Type.ALL))

    /** The user's favourite publications. */
    fun createMyPublications(sort: NewspaperFilter.SortType): NewspaperFilter =
        NewspaperFilter(type = NewspaperFilter.FilterType.Favorites, sort = sort)

    fun createForCategory(category: catalogmodel.Category, sort: NewspaperFilter.SortType): NewspaperFilter =
        NewspaperFilter(title = category.title, sort = sort, category = category, filterKey = "category." + category.key)

    /** In the given order for an Order sort, else by title. */
    fun sortCategories(categories: List<catalogmodel.Category>, sort: NewspaperFilter.SortType): List<catalogmodel.Category> =
        if (sort == NewspaperFilter.SortType.Order) categories else categories.sortedBy { it.title }
}

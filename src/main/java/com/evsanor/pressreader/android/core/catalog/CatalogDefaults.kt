// The default catalog filter and the local titles' promotion, as the search view models ask for them.
package com.evsanor.pressreader.android.core.catalog

import app.inject.AppContext

/** A new default filter (all services' titles). */
fun defaultFilter(): NewspaperFilter = NewspaperFilters.createDefault()

/** The list with the titles of the country (by its code) first; unchanged for no code. */
fun List<Publication>.withLocalPromotion(countryCode: String?): List<Publication> =
    CatalogUtils.promoteLocals(this, countryCode)

/** The countries the filter's publications come from: the sections a search result is split by. */
fun CatalogRepository.sections(filter: NewspaperFilter): List<catalogmodel.Country> =
    AppContext.get().catalog().getCountries(filter)

/**
 * The lists (categories) the filter's publications are filed under; with externalOnly only the
 * lists tied to a title (a cid) of their own. The catalogue does not mark promoted lists.
 */
@Suppress("UNUSED_PARAMETER")
fun CatalogRepository.publicationLists(filter: NewspaperFilter, promotedOnly: Boolean, externalOnly: Boolean): List<catalogmodel.Category> =
    AppContext.get().catalog().getCategories(filter).filter { !externalOnly || it.cid != null }

/** The languages of the filter's publications. */
fun CatalogRepository.locals(filter: NewspaperFilter): List<catalogmodel.Language> =
    AppContext.get().catalog().getLanguages(filter)

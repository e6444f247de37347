// CatalogUtils: list helpers of the catalogue.
package com.evsanor.pressreader.android.core.catalog

object CatalogUtils {

    /** A new default filter (all services' titles). */
    fun getDefaultFilter(): NewspaperFilter = NewspaperFilters.createDefault()

    /** The list with the titles of the country (by its code) first, each part in its own order; unchanged for no code. */
    fun promoteLocals(list: List<Publication>, countryCode: String?): List<Publication> {
        if (countryCode == null) return list
        val (locals, others) = list.partition { it.country.equals(countryCode, true) }
        return locals + others
    }
}

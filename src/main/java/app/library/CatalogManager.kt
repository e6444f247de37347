// CatalogManager: the catalogue's titles per filter, loaded once and kept in a small cache.
package app.library

import androidx.collection.LruCache
import app.catalog.titles.Title
import app.inject.AppContext
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters

class CatalogManager private constructor() {

    /** Titles per filter; callers lock it while they look up, load and store. */
    @JvmField
    val cache = LruCache<NewspaperFilter, List<Title>>(16)

    @JvmField
    val dataSource = TitlesDataSource()

    /** Reads titles from the catalogue. */
    class TitlesDataSource {
        /**
         * The titles the filter selects, in its sort; hidden ones only with includeHidden, and only
         * downloaded ones with downloadedOnly.
         */
        fun loadTitles(filter: NewspaperFilter, includeHidden: Boolean, downloadedOnly: Boolean): List<Title> {
            val query = if (downloadedOnly) filter.copy(type = NewspaperFilter.FilterType.Downloaded) else filter
            return AppContext.get().catalog.filter(query).filter { includeHidden || !it.hidden }.map(::Title)
        }
    }

    /**
     * The regions of the titles the filter selects, by code, each with its number of titles when
     * counts are asked for; only downloaded titles with downloadedOnly.
     */
    fun regions(filter: NewspaperFilter, withCounts: Boolean, downloadedOnly: Boolean): List<catalogmodel.Region> {
        val query = if (downloadedOnly) filter.copy(type = NewspaperFilter.FilterType.Downloaded) else filter
        return AppContext.get().catalog.filter(query).mapNotNull { it.region?.takeIf(String::isNotEmpty) }
            .groupingBy { it }.eachCount().toSortedMap()
            .map { (code, count) -> catalogmodel.Region(code, code.replaceFirstChar { it.titlecase() }, if (withCounts) count else 0) }
    }

    companion object {
        /** All services' titles. */
        @JvmField
        val defaultFilter: NewspaperFilter = NewspaperFilters.createDefault()

        private val shared by lazy { CatalogManager() }

        @JvmStatic
        fun getInstance(): CatalogManager = shared
    }
}

// The local store: the catalogue filters for the device's own country and language.
package localstore

import app.inject.AppContext
import books.BooksRepository
import catalogmodel.Country
import catalogmodel.Language
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import java.util.Locale

class LocalStore {

    var booksRepository: BooksRepository? = null

    /**
     * The device country's and language's filters, narrowing [filter], each only when the
     * catalogue has publications for it.
     */
    fun getFilters(mirovikAvailable: Boolean, filter: NewspaperFilter, forceRefresh: Boolean): List<LocalStoreItem> {
        val locale = Locale.getDefault()
        val candidates = ArrayList<NewspaperFilter>()
        Country.fromCode(locale.country)?.let { country ->
            candidates.add(filter.copy(country = country, title = country.name, filterKey = "country." + country.code))
        }
        if (locale.language.isNotEmpty()) {
            val language = Language(locale.displayLanguage, locale.language)
            candidates.add(filter.copy(language = language, title = language.name, filterKey = "language." + language.code))
        }
        val catalog = AppContext.getInstance().catalog()
        return candidates.filter { catalog.filter(it).isNotEmpty() }.map { LocalStoreItem(it.title, it) }
    }

    companion object {
        private val instance = LocalStore()

        @JvmStatic
        fun getInstance(): LocalStore = instance
    }
}

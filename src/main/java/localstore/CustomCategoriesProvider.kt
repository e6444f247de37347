// The local store's custom categories: the catalogue's categories under a local-store filter.
package localstore

import app.inject.AppContext
import catalogmodel.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class CustomCategoriesProvider {

    private var filter: NewspaperFilter? = null
    private var categories: List<Category> = emptyList()

    /** Reads the categories of the catalogue's publications under the filter again. */
    @Synchronized
    fun update(filter: NewspaperFilter) {
        this.filter = filter.copy()
        categories = AppContext.getInstance().catalog().getCategories(filter)
    }

    /**
     * The categories last read for the filter (read now for another filter); offline, only those of
     * the downloaded publications, which can be opened without the network. Hot-zone builds get the
     * same categories.
     */
    @Synchronized
    fun getCustomCategories(hasHotZones: Boolean, filter: NewspaperFilter, connected: Boolean): List<Category> {
        if (!connected) {
            return AppContext.getInstance().catalog().getCategories(filter.copy(type = NewspaperFilter.FilterType.Downloaded))
        }
        if (filter != this.filter) update(filter)
        return categories
    }

    companion object {
        private val instance = CustomCategoriesProvider()

        @JvmStatic
        fun getInstance(): CustomCategoriesProvider = instance
    }
}

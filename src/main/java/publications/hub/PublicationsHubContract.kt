// What the publications hub screen observes: the catalogue's filter choices and one-off events.
package publications.hub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import catalogmodel.Category
import catalogmodel.Country
import catalogmodel.Language
import localstore.LocalStoreItem
import ui.Event

interface PublicationsHubContract {

    /** The filter choices of the hub: categories, countries, languages and local-store filters. */
    data class Categories(
        val categories: List<Category>,
        val countries: List<Country>,
        val languages: List<Language>,
        val customCategories: List<Category>?,
        val localStoreItems: List<LocalStoreItem>
    )

    fun observeCategories(): LiveData<Categories>

    fun observeEvents(): MutableLiveData<Event>
}

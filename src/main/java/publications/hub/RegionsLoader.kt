/*
 * Runs on each change of the books source. It also re-asks the server about trial eligibility, and
 * it passes the change's flag to the provider as connected.
 */
package publications.hub

import app.main.Resource
import localstore.CustomCategoriesProvider

/** Reloads the custom categories for the current local store filters and updates the view state. */
class RegionsLoader(private val owner: PublicationsHubViewModel) : Function1<Boolean, Unit> {
    override fun invoke(connected: Boolean) {
        // Does nothing until loadCategories has stored local-store filters.
        val loaded = owner.filtersState.data ?: return
        owner.updateTrialEligibility()
        val provider = CustomCategoriesProvider.getInstance()
        provider.update(loaded.newspaperFilter)
        val customCategories = CustomCategoriesProvider.getInstance().getCustomCategories(owner.hasHotZones, loaded.newspaperFilter, connected)
        // An empty list keeps the current filters and view state.
        if (customCategories.isEmpty()) return
        // Each custom category becomes a local-store item whose filter copies the stored filter
        // with that category, its title and a category.<key> filter key.
        owner.filtersState = Resource.Success(PublicationsHubViewModel.LocalStoreFilters(loaded.newspaperFilter, customCategories.map { localstore.LocalStoreItem(it.title, loaded.newspaperFilter.copy(category = it, title = it.title, filterKey = "category." + it.key)) }), false)
        val state = owner.viewState.value
        // The view state is patched only if loadCategories has already posted one.
        if (state != null) {
            owner.viewState.postValue(state.copy(customCategories = customCategories))
        }
    }
}

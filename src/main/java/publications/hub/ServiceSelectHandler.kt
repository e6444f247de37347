/*
 * On a service change, sets the new current service on the search repository's current filter and
 * reruns the search with its text, using blank text when there is none. With no current service,
 * nothing happens.
 */
package publications.hub

import app.inject.AppContext
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.events.ServiceChangedEvent as CatalogViewModel

class ServiceSelectHandler(private val owner: PublicationsListViewModel) : Function1<CatalogViewModel?, Unit> {
    override fun invoke(event: CatalogViewModel?) {
        val service = AppContext.getInstance().serviceManager.currentService
        if (service != null) {
            val filterKey: NewspaperFilter = owner.searchRepository.currentFilter
            filterKey.setService(service)
            owner.search(filterKey.searchText ?: "")
        }
    }
}

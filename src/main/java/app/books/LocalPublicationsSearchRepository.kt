// LocalPublicationsSearchRepository: the publication search over the device's local catalogue
// (the local store's filters of the current service); its result is what the search screen shows.
package app.books

import androidx.lifecycle.MutableLiveData
import app.catalog.titles.CatalogService
import app.main.Resource
import com.evsanor.pressreader.android.core.AppSettings
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import localstore.LocalStore

class LocalPublicationsSearchRepository(
    val catalogService: CatalogService,
    val localStore: LocalStore,
    val serviceManager: ServiceManager,
    val settings: AppSettings
) {
    val searchResult = MutableLiveData<Resource<PublicationsSearchResult>>()
}

// The catalogue store; built by the object graph (di.AppComponentImpl).
package yi

import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.CatalogRepository
import gj.AppConfiguration
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.net.exception.ResponseException
import java.net.HttpURLConnection

class CatalogStore(@JvmField val serviceManager: ServiceManager, @JvmField val catalogRepository: CatalogRepository, @JvmField val appConfiguration: AppConfiguration, @JvmField val catalogSource: CatalogSource) {

    /** The cids of "my newspapers" per service id, as this device last set them. */
    private val memberships = HashMap<Long, MutableSet<String>>()

    /** The catalogue's publication with this cid, or null when the back end has none. */
    fun getPublication(service: Service?, cid: String): Publication? =
        try {
            catalogRepository.findPublication(service, cid)
        } catch (e: ResponseException) {
            // The back end answers 404 for a cid it has no publication for; other failures go on.
            if (e.statusCode == HttpURLConnection.HTTP_NOT_FOUND) null else throw e
        }

    /** The catalogue's publications that the filter names by cid, on the current service. */
    fun getPublications(filter: com.evsanor.pressreader.android.core.catalog.NewspaperFilter): io.reactivex.rxjava3.core.Single<List<Publication>> =
        io.reactivex.rxjava3.core.Single.fromCallable {
            (listOfNotNull(filter.cid) + filter.cids).distinct().mapNotNull { getPublication(serviceManager.currentService, it) }
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

    @Synchronized
    fun setMembership(cid: String, service: Service?, member: Boolean) {
        val cids = memberships.getOrPut(service?.id ?: 0L) { HashSet() }
        if (member) cids.add(cid) else cids.remove(cid)
    }

    @Synchronized
    fun isMember(cid: String, service: Service?): Boolean = memberships[service?.id ?: 0L]?.contains(cid) == true
}

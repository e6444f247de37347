// The catalogue of the services' publications (GET catalog/publications per service), queried with catalog filters.
package catalog

import app.inject.AppContext
import catalogmodel.Category
import catalogmodel.Country
import catalogmodel.Language
import catalogmodel.Region
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.sortPublications
import com.evsanor.pressreader.android.core.net.ServiceRequest
import java.text.SimpleDateFormat
import java.util.Locale

class Catalog {

    /** Each service's list, read from the server on first use. */
    private val lists = HashMap<Long, List<Publication>>()

    /** The service's publications, asked of the server on first use, on the calling thread. */
    @Synchronized
    fun publications(service: Service): List<Publication> = lists.getOrPut(service.id) {
        val request = ServiceRequest(service, "catalog/publications")
        request.addParam("service", service.name)
        val dates = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        request.get().blockingGet().asJsonArray.map { element ->
            val json = element.asJsonObject
            Publication().apply {
                cid = json.get("cid").asString
                title = json.get("title").asString
                country = json.get("country").asString
                languages = arrayListOf(json.get("language").asString)
                publicationType = Publication.PublicationType.parse(json.get("type").asString)
                rank = json.get("rank").asInt
                categoryCode = json.get("category").asString
                issueDate = dates.parse(json.get("latestIssueDate").asString)
                serviceId = service.id
                region = json.get("region")?.takeUnless { it.isJsonNull }?.asString
                parentCid = json.get("parent")?.takeUnless { it.isJsonNull }?.asString
                editionOf = json.get("editionOf")?.takeUnless { it.isJsonNull }?.asString
                rightToLeft = json.get("rightToLeft")?.asBoolean == true
            }
        }
    }

    /** The publication with the cid among the lists read so far (the service's, or any when null). */
    @Synchronized
    fun getPublication(service: Service?, cid: String): Publication? =
        (if (service == null) lists.values.flatten() else lists[service.id].orEmpty()).firstOrNull { it.cid == cid }

    /** The filter's services, or all the known ones when it names none. */
    private fun services(filter: NewspaperFilter): List<Service> =
        filter.services.ifEmpty { AppContext.get().serviceManager.services }

    /** The publications the filter selects, in its sort. */
    fun filter(filter: NewspaperFilter): List<Publication> {
        val matching = services(filter).flatMap { publications(it) }.filter { publication ->
            (filter.type != NewspaperFilter.FilterType.Downloaded || publication.downloaded) &&
                (filter.publicationType == null || publication.publicationType == filter.publicationType) &&
                (filter.cid == null || publication.cid == filter.cid) &&
                (filter.cids.isEmpty() || publication.cid in filter.cids) &&
                (filter.country == null || publication.country == filter.country?.code) &&
                (filter.language == null || publication.languages.orEmpty().contains(filter.language?.code)) &&
                (filter.region == null || publication.region == filter.region?.key) &&
                (filter.category == null || publication.categoryCode == filter.category?.key) &&
                (filter.searchText.isNullOrEmpty() || publication.title.contains(filter.searchText!!, true)) &&
                (filter.supplementsOf == null || publication.parentCid == filter.supplementsOf?.cid) &&
                (filter.regionalEditionsOf == null || publication.editionOf == filter.regionalEditionsOf?.cid) &&
                (!filter.onlyAvailable || !publication.hidden)
        }
        return sortPublications(matching, filter.sort, filter.includeHidden)
    }

    /** The publications the filter selects, read when subscribed. */
    fun loadPublications(filter: NewspaperFilter): io.reactivex.rxjava3.core.Observable<List<Publication>> =
        io.reactivex.rxjava3.core.Observable.fromCallable { filter(filter) }

    fun countPublications(services: List<Service>): Int = services.flatMap { publications(it) }.distinctBy { it.cid }.size

    fun getCountries(filter: NewspaperFilter): List<Country> =
        filter(filter).mapNotNull { Country.fromCode(it.country) }.distinct().sortedBy { it.name }

    fun getLanguages(filter: NewspaperFilter): List<Language> =
        filter(filter).flatMap { it.languages.orEmpty().map(Any::toString) }.distinct()
            .map { Language(Locale(it).displayLanguage, it) }.sortedBy { it.name }

    /** The regions of the selected publications, named by their codes. */
    fun getRegions(filter: NewspaperFilter): List<Region> =
        filter(filter).mapNotNull { it.region?.takeIf(String::isNotEmpty) }.distinct().sorted()
            .map { Region(it, it.replaceFirstChar { c -> c.titlecase(Locale.ROOT) }) }

    /** The categories of the selected publications, named by their codes. */
    fun getCategories(filter: NewspaperFilter): List<Category> =
        filter(filter).mapNotNull { it.categoryCode?.takeIf(String::isNotEmpty) }.distinct().sorted()
            .map { Category(it, it.replaceFirstChar { c -> c.titlecase(Locale.ROOT) }) }

    companion object {
        /** The columns the local store's lists show. */
        const val LOCALSTORE_COLUMNS = "cid,title,country,language,category"
    }
}

// CachedInterestsSource: searches the service's interests (GET interests?q=&offset=&limit=), answering
// a page already fetched from the cache.
package app.interests

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import interests.Interest
import io.reactivex.rxjava3.core.Single

class CachedInterestsSource(private val cache: InterestsCache) {

    fun search(service: Service, query: String, offset: Int): Single<List<Interest>> {
        // The key joins service name, query and offset with '|': service "uk", query "art" and
        // offset 20 give "uk|art|20".
        val key = "${service.name}|$query|$offset"
        cache.get(key)?.let { return Single.just(it) }
        val request = ServiceRequest(service, "interests")
        request.addParam("q", query)
        request.addParam("offset", offset.toString())
        // Each page asks for as many items as the cache's maxSize, the same number that limits how
        // many pages the cache keeps.
        request.addParam("limit", cache.maxSize().toString())
        return request.get().map { json ->
            val found = json.asJsonArray.map { Interest(it.asJsonObject["id"].asString, it.asJsonObject["title"].asString) }
            // Only a successful reply is stored, so a failed request leaves no entry and the next
            // search asks again.
            cache.put(key, found)
            found
        }
    }
}

/*
 * Searches interests for the current query through a cache built with maxSize 150, and appends new
 * results to selectedInterests. fetchInterests returns an empty list without searching when query
 * is empty. Otherwise it passes addedCount to the cache search, and its map step increases
 * addedCount by the number of results that were not already selected.
 */
package app.books

import app.interests.CachedInterestsSource
import app.interests.InterestsCache
import interests.Interest
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.core.Single

class InterestsManager(private val service: Service) {
    private val interests: MutableList<Interest>
    val maxSize = 150
    private val cache: CachedInterestsSource
    var query: String
    var addedCount: Int = 0
    private val pendingInterests: MutableList<Interest>
    val selectedInterests: MutableList<Interest>

    init {
        query = ""
        addedCount = 0
        interests = ArrayList()
        pendingInterests = ArrayList()
        selectedInterests = ArrayList()
        cache = CachedInterestsSource(InterestsCache(maxSize))
    }

    /**
     * Appends each item of newInterests that interests does not already contain, by equals, and
     * returns how many were added. Example: interests [a] and new [a, b, b] adds b once and
     * returns 1.
     */
    fun addNewInterests(interests: MutableList<Interest>, newInterests: List<Interest>): Int {
        var count = 0
        for (interest in newInterests) {
            if (!interests.contains(interest)) {
                count++
                interests.add(interest)
            }
        }
        return count
    }

    /**
     * The lock is held only while the Single is built; the map step runs later, when the search
     * emits.
     */
    @Synchronized
    fun fetchInterests(): Single<List<Interest>> {
        if (query.isEmpty()) return Single.just(emptyList())
        return cache.search(service, query, addedCount).map { foundInterests ->
            addedCount += addNewInterests(selectedInterests, foundInterests)
            // Emits every found interest, including ones that were already selected.
            foundInterests
        }
    }
}

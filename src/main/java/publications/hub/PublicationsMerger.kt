/*
 * Merges newly loaded interests into a list holding the existing ones and publishes the result as
 * a success on interestResults.
 */
package publications.hub

import app.books.InterestsManager
import app.main.Resource
import interests.Interest

class PublicationsMerger(
    val existingItems: List<Interest>?,
    val merger: InterestsManager,
    val host: SearchViewModel2
) : Function1<List<Interest>, Unit> {

    override fun invoke(interests: List<Interest>) {
        val items = ArrayList<Interest>()
        existingItems?.let { items.addAll(it) }
        merger.addNewInterests(items, interests)
        val state = host.interestResults
        state.value = if (state.value != null) {
            // A full page means more may follow; for example, maxSize 20 with 20 new interests
            // gives hasMore true, and 12 gives false.
            val hasMore = interests.size >= merger.maxSize
            Resource.Success(items, hasMore)
        } else {
            null
        }
    }
}

/*
 * Subscribes a fresh regions loader to the books source's changes and returns that subscription,
 * so the caller can keep it and cancel it.
 */
package publications.hub

import events.BooksEvent

class FeedLoader(private val owner: PublicationsHubViewModel) : Function1<BooksEvent, Any> {
    override fun invoke(event: BooksEvent): Any {
        val regionsLoader = RegionsLoader(owner)
        return owner.booksRepository.getBooksSource().getChanges()
            .subscribe { regionsLoader(it) }
    }
}

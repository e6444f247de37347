/*
 * Maps any bundle event to the result of booksRepository.load(), ignoring the event's contents.
 */
package publications.hub

import events.BundleEvent

class EditionsSource(
    private val owner: PublicationsHubViewModel,
) : (BundleEvent) -> Any {
    override fun invoke(event: BundleEvent) = owner.booksRepository.load()
}

/*
 * When owner resolves a service, waits for its thumbnail URL lookup and stores the result in
 * owner's pendingQuery.
 */
package publications.hub

import app.catalog.ImageUrls

class ServiceNameFetcher(val owner: PublicationViewModel) : io.reactivex.rxjava3.functions.Action {

    override fun run() {
        if (owner.resolveService() != null) {
            owner.pendingQuery = ImageUrls.fetchThumbnailUrls(owner.resolveService()).blockingGet()
        }
    }
}

/*
 * Empties the three registry caches, refreshes pendingCid from the current service, then reloads
 * categories with the received flag.
 */
package publications.hub

import app.cache.CacheRegistry
import app.catalog.ImageUrls

class ClearAndApplyFlag(
    private val owner: PublicationsHubViewModel,
) : (Boolean) -> Unit {
    override fun invoke(newsstand: Boolean) {
        CacheRegistry.instance().apply {
            // Each cache is trimmed under its own lock, and an error is only logged, so one
            // failing cache does not stop the others or the reload.
            synchronized(firstCache) {
                try {
                    firstCache.trimToSize(-1)
                } catch (t: Throwable) {
                    timber.log.Timber.w(t)
                }
            }
            synchronized(secondCache) {
                try {
                    secondCache.trimToSize(-1)
                } catch (t: Throwable) {
                    timber.log.Timber.w(t)
                }
            }
            synchronized(thirdCache) {
                try {
                    thirdCache.trimToSize(-1)
                } catch (t: Throwable) {
                    timber.log.Timber.w(t)
                }
            }
        }
        // blockingGet holds the calling thread until the URLs arrive; with no current service
        // pendingCid keeps its old value.
        owner.currentService()?.let { service ->
            owner.pendingCid = ImageUrls.fetchThumbnailUrls(service).blockingGet()
        }
        owner.loadCategories(newsstand)
    }
}

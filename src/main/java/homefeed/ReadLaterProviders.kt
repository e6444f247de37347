/*
 * Builds the read-later feed: a ReadLaterProvider for a fixed collection, wrapped in
 * CachedCollectionProvider so it can still be shown offline.
 */
package homefeed

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import app.inject.AppContext

internal class ReadLaterProviders {
    companion object Factory {
        fun createReadLaterProvider(): BaseHomeFeedTask {
            return run {
                val service = app.inject.CurrentService.get()
                val account = app.inject.CurrentService.get()
                // The account number is both the app id and the cache name suffix, so account 123
                // caches under "collection_123".
                val appId = account?.accountNumber?.toString()
                val context = AppContext.getInstance().context

                val params = CollectionQueryParams(context).apply {
                    // These query parameters ask for public access only and are set on the caching
                    // wrapper, not on the inner provider.
                    isPublicAccessOnly = true
                }

                val collection = Collection().apply {
                    id = "readlater"
                    name = "Read later"
                    apiVersion = 1
                }

                val provider = ReadLaterProvider(service, appId, collection)
                CachedCollectionProvider(provider, "collection_$appId").apply {
                    setQueryParams(params)
                }
            }
        }
    }
}

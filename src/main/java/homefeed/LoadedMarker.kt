/*
 * Success callback for the offline load: it marks the cached provider as loaded, whatever the list
 * holds.
 */
package homefeed

import feeditems.BaseListItemModel

class LoadedMarker(private val provider: CachedCollectionProvider<BaseHomeFeedTask>) : (List<BaseListItemModel>) -> Unit {
    override fun invoke(list: List<BaseListItemModel>) {
        provider.loaded = true
    }
}

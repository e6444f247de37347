package gj

import feeditems.BaseListItemModel
import homefeed.SearchFeedProvider

/**
 * A search feed's page where nothing can be asked of the server (kind 1: offline): no results, and
 * the feed ends there.
 */
internal class ProviderCallable(private val provider: SearchFeedProvider, private val kind: Int) : java.util.concurrent.Callable<List<BaseListItemModel>> {
    override fun call(): List<BaseListItemModel> {
        provider.exhausted = true
        return emptyList()
    }
}

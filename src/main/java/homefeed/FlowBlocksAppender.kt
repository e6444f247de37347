/*
 * Inserts newly loaded blocks at the front of the provider's block list, calls onDataReady with
 * them, and passes the same list on.
 */
package homefeed

import feeditems.BaseListItemModel

class FlowBlocksAppender(private val provider: HomeFeedTask) : (List<BaseListItemModel>) -> List<BaseListItemModel> {

    override fun invoke(blocks: List<BaseListItemModel>): List<BaseListItemModel> {

        provider.blocks.addAll(0, blocks)
        provider.onDataReady(blocks)

        return blocks
    }
}

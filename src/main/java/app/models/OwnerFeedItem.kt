// A feed row showing a page set of an issue with its publication as the source (FeedViewHolderFactory's type 8).
package app.models

import app.items.NewspaperItem
import feeditems.BaseListItemModel

class OwnerFeedItem(@JvmField val newspaperItem: NewspaperItem) : BaseListItemModel {
    /** The same under the owner row's name. */
    @JvmField val newspaper = newspaperItem

    override fun getType(): Int = 8
}

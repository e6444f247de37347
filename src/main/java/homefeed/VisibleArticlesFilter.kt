/*
 * Drops items of type 8 when the provider hides special items; otherwise returns every item in a
 * new list.
 */
package homefeed

import feeditems.BaseListItemModel

class VisibleArticlesFilter(private val provider: CollectionProvider) : (List<BaseListItemModel>) -> List<BaseListItemModel> {
    override fun invoke(items: List<BaseListItemModel>): List<BaseListItemModel> {
        return items.filter {
            !(provider.hideSpecialItems && it.type == 8)
        }
    }
}

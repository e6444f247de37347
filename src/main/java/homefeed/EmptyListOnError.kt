/*
 * Maps any error to an empty list, so a failed load emits nothing instead of failing.
 */
package homefeed

import feeditems.BaseListItemModel

internal object EmptyListOnError : io.reactivex.rxjava3.functions.Function<Throwable, List<BaseListItemModel>> {
    override fun apply(t: Throwable): List<BaseListItemModel> {
        return emptyList()
    }
}

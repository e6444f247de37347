// PurchaseItem: one section of the payment options list (bundles, a single issue, groups, header, footer) with the data it shows.
package app.purchase

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.publications.model.HubItem

sealed class PurchaseItem<T>(val data: T) {

    /** The featured bundles with the titles they cover. */
    class BundleSection(bundles: List<Bundle>, val newspapers: List<HubItem.Newspaper>) : PurchaseItem<List<Bundle>>(bundles)

    /** A single issue sold as a store product. */
    class IapProductItem(product: IapProduct, val issue: GetIssuesResponse?, val showAsLatest: Boolean) : PurchaseItem<IapProduct>(product)

    /** A single issue sold through a single-issue bundle. */
    class BundleIssueItem(info: NewspaperBundleInfo, val bundle: Bundle, val showAsLatest: Boolean) : PurchaseItem<NewspaperBundleInfo>(info)

    /** The bundles offering one title, each with its entry for that title. */
    class BundleGroupItem(bundles: List<Pair<Bundle, NewspaperBundleInfo>>, val newspapers: List<HubItem.Newspaper>) : PurchaseItem<List<Pair<Bundle, NewspaperBundleInfo>>>(bundles)

    /** The bundles covering the same titles. */
    class NewspaperGroupItem(bundles: List<Bundle>, val newspapers: List<HubItem.Newspaper>) : PurchaseItem<List<Bundle>>(bundles)

    class SectionHeader : PurchaseItem<Unit>(Unit)

    class SectionFooter : PurchaseItem<Unit>(Unit)
}

// BundleInfoOrder: the bundles offering one title, the cheaper entry for that title first.
package app.bundle.purchase

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo

class BundleInfoOrder : Comparator<Pair<Bundle, NewspaperBundleInfo>> {
    override fun compare(a: Pair<Bundle, NewspaperBundleInfo>, b: Pair<Bundle, NewspaperBundleInfo>): Int =
        a.second.price.compareTo(b.second.price)
}

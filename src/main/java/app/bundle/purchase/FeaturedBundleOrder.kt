// FeaturedBundleOrder: featured bundles in the back end's sort order.
package app.bundle.purchase

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

class FeaturedBundleOrder : Comparator<Bundle> {
    override fun compare(a: Bundle, b: Bundle): Int = a.sortOrder.compareTo(b.sortOrder)
}

// BundleGroupOrder: the bundles of one group in sort order, the cheaper first on a tie.
package app.bundle.purchase

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

class BundleGroupOrder : Comparator<Bundle> {
    override fun compare(a: Bundle, b: Bundle): Int =
        compareValuesBy(a, b, { it.sortOrder }, { it.price?.toFloatOrNull() ?: 0f })
}

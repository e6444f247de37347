// BundleMatcher: whether bundles carry the publications asked about (by the cids of their titles).
package bundles

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

object BundleMatcher {

    /** True when a bundle carries any of the cids, or all of them when [any] is false. */
    fun matches(bundles: List<Bundle>, cids: List<String>, any: Boolean): Boolean = bundles.any { bundle ->
        val carried = bundle.newspaperInfos.map { it.cid }
        if (any) cids.any { it in carried } else cids.all { it in carried }
    }
}

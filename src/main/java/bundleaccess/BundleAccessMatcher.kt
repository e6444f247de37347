// BundleAccessMatcher: whether the bundles the user holds give access to the publications asked about.
package bundleaccess

import app.bundles.BundleRef
import bundles.BundleMatcher
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

object BundleAccessMatcher {

    /**
     * True when a held bundle lists any of the cids (all of them when [any] is false) among its
     * publications, or when the offered bundle it is, from [bundles], carries them.
     */
    fun matches(access: List<BundleRef>, cids: List<String>, any: Boolean, bundles: List<Bundle>?): Boolean = access.any { ref ->
        val carried = ref.publications.map { it.cid }
        (if (any) cids.any { it in carried } else cids.all { it in carried }) ||
            BundleMatcher.matches(bundles.orEmpty().filter { it.bundleId == ref.bundle.id.toString() }, cids, any)
    }
}

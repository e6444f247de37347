/*
 * Parses a NewspaperBundleInfo from each item start element and attaches it to the bundle that the
 * shared reference currently holds.
 */
package app.catalog

import android.sax.StartElementListener
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

class BundleInfoListener(
    private val bundle: Ref.ObjectRef<Bundle?>
) : StartElementListener {
    override fun start(attributes: Attributes) {
        NewspaperBundleInfo(attributes).also { info ->
            if (!info.excluded) {
                // Excluded infos are dropped. While no bundle has been parsed yet, the info is
                // discarded.
                bundle.element?.newspaperInfos?.add(info)
            }
        }
    }
}

/*
 * Parses bundles, their newspaper infos and the bundle-group strings in one "get-bundles" pass. It
 * then flags each bundle whose productId is absent from the collected group strings as ungrouped.
 */
package app.catalog

import android.sax.Element
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.layout.expunges.AttributeCollector
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class BundlesFetcher(private val service: Service) : Callable<MutableList<Bundle>> {
    override fun call(): MutableList<Bundle> {
        // These hold the bundle being parsed and the running sort counter, and both are shared by
        // the listeners for the whole parse.
        val bundle = Ref.ObjectRef<Bundle?>()
        val order = Ref.LongRef()
        val bundles = mutableListOf<Bundle>()
        val bundleGroups = mutableListOf<String>()

        val bundleElement: Element

        XmlRequest("get-bundles", false).also {
            bundleElement = it.root.getChild("bundles").getChild("bundle")
            val bundleGroupElement = it.root.getChild("bundle-groups").getChild("bundle-group")

            bundleElement.setStartElementListener(BundleParser(bundle, service, order, bundles))
            bundleElement.getChild("cids")?.getChild("item")?.setStartElementListener(BundleInfoListener(bundle))
            bundleGroupElement.setStartElementListener(AttributeCollector(bundleGroups, 1))
        }.execute(service, null)

        // Runs only after execute returns, so group entries that appear after the bundles in the
        // response still count. A bundle is grouped only on an exact productId match.
        bundles.forEach { it.isUngrouped = !bundleGroups.contains(it.productId) }
        return bundles
    }
}

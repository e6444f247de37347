/*
 * Runs the "get-active-user-bundles" XML request synchronously and returns the BundleRef list that
 * its SAX listeners fill while the response is parsed.
 */
package app.catalog

import app.bundles.BundleRef
import com.evsanor.pressreader.android.core.Service
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class ActiveBundlesFetcher(private val service: Service?) : Callable<MutableList<BundleRef>> {
    override fun call(): MutableList<BundleRef> {
        val bundles = mutableListOf<BundleRef>()
        // Holds the bundle being parsed and is passed to both listeners. PublicationListener adds
        // each item's publication to whatever it holds and does nothing while it is null.
        val current = Ref.ObjectRef<BundleRef?>()

        XmlRequest("get-active-user-bundles", false).also {
            it.root.getChild("user-bundles").getChild("user-bundle").also { element ->
                element.setStartElementListener(AuthorizationFragment(bundles, current))
                element.getChild("bundle-items").getChild("item").setStartElementListener(PublicationListener(current, service))
            }
        }.execute(service, null)

        return bundles
    }
}

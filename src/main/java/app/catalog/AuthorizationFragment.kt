// Starts a BundleRef for each user-bundle element of get-active-user-bundles and holds it as the current one.
package app.catalog

import android.sax.StartElementListener
import app.bundles.BundleRef
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

class AuthorizationFragment(
    private val bundles: MutableList<BundleRef>,
    private val current: Ref.ObjectRef<BundleRef?>
) : StartElementListener {
    override fun start(attributes: Attributes) {
        BundleRef(
            attributes.getValue("user-bundle-id")?.toIntOrNull() ?: 0,
            BundleRef.Item(attributes.getValue("bundle-id")?.toIntOrNull() ?: 0, attributes.getValue("bundle-name"))
        ).also {
            bundles.add(it)
            current.element = it
        }
    }
}

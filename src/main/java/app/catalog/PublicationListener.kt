/*
 * Adds a Publication, built from the item's name and cid and the service id, to the bundle that
 * the shared reference holds.
 */
package app.catalog

import android.sax.StartElementListener
import app.bundles.BundleRef
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

class PublicationListener(
    private val current: Ref.ObjectRef<BundleRef?>,
    private val service: Service?
) : StartElementListener {
    override fun start(attributes: Attributes) {
        current.element?.publications?.add(
            Publication.PublicationHolder().publication.apply {
                // Evaluated only when a bundle with a publications list is held, and at that point
                // a null service throws.
                serviceId = service!!.id
                title = attributes.getValue("publication-name")
                cid = attributes.getValue("publication-cid")
            }
        )
    }
}

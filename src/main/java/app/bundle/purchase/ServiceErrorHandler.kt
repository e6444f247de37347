package app.bundle.purchase

import com.braze.ui.widget.e_2
import events.ServiceErrorEvent

class ServiceErrorHandler(private val fragment: BundlePurchaseViewModel) : Function1<ServiceErrorEvent, Unit> {
    override fun invoke(error: ServiceErrorEvent) {
        // A service error also reloads bundles, when e_2.a() returns non-null.
        e_2.a()?.let(fragment::loadBundles)
    }
}

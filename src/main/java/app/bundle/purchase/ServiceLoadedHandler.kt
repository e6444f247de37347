package app.bundle.purchase

import com.braze.ui.widget.e_2
import events.ServiceLoadedEvent

class ServiceLoadedHandler(private val viewModel: BundlePurchaseViewModel) : Function1<ServiceLoadedEvent, Unit> {
    override fun invoke(event: ServiceLoadedEvent) {
        // Bundles reload only when e_2.a() returns non-null.
        e_2.a()?.let(viewModel::loadBundles)
    }
}

// BundleEventHandler: a bundle bought or ended reloads the payment options.
package app.bundle.purchase

import events.BundleEvent

class BundleEventHandler(private val viewModel: BundlePurchaseViewModel) : Function1<BundleEvent, Unit> {
    override fun invoke(event: BundleEvent) {
        viewModel.reload()
    }
}

// PaymentEventHandler: a finished purchase (paid or not) reloads the payment options.
package app.bundle.purchase

import events.PaymentEvent

class PaymentEventHandler(private val viewModel: BundlePurchaseViewModel) : Function1<PaymentEvent, Unit> {
    override fun invoke(event: PaymentEvent) {
        viewModel.reload()
    }
}

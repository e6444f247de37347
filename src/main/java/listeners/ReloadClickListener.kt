// ReloadClickListener: a click that loads the payment options' failed parts again.
package listeners

import android.view.View
import app.paymentoptions.PaymentOptionsFragment

class ReloadClickListener(private val fragment: PaymentOptionsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.bundleViewModel.retryFailed()
    }
}

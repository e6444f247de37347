// ProgressObserver: shows a progress dialog while a purchase runs and closes it after.
package app.paymentoptions

import android.app.ProgressDialog
import androidx.lifecycle.Observer
import com.ft.ftepaper.android.R
import kotlin.jvm.internal.Ref

class ProgressObserver(private val dialog: Ref.ObjectRef<ProgressDialog>, private val fragment: PaymentOptionsFragment) : Observer<Boolean> {
    override fun onChanged(show: Boolean) {
        dialog.element?.dismiss()
        dialog.element = if (show) ProgressDialog.show(fragment.requireContext(), null, fragment.getString(R.string.payment_options_purchasing)) else null
    }
}

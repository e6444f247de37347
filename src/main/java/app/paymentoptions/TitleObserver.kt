// TitleObserver: shows the payment options' title.
package app.paymentoptions

import android.widget.TextView
import androidx.lifecycle.Observer
import com.ft.ftepaper.android.R

/**
 * Both lookups are null-safe, so a title that arrives before the view exists, or after it is gone,
 * is dropped.
 */
class TitleObserver(private val fragment: PaymentOptionsFragment) : Observer<String> {
    override fun onChanged(title: String) {
        fragment.view?.findViewById<TextView>(R.id.oem_bundles_payment_options_title)?.text = title
    }
}

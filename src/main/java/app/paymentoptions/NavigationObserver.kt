// NavigationObserver: a purchase that needs the user signed in shows the sign-in prompt.
package app.paymentoptions

import android.view.View
import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.core.Service

class NavigationObserver(private val fragment: PaymentOptionsFragment) : Observer<Service> {
    override fun onChanged(service: Service) {
        fragment.signInView?.visibility = View.VISIBLE
    }
}

// MessageObserver: shows the view model's messages to the user.
package app.paymentoptions

import android.widget.Toast
import androidx.lifecycle.Observer

class MessageObserver(private val fragment: PaymentOptionsFragment) : Observer<String> {
    override fun onChanged(message: String) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
    }
}

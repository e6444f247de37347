// ConfirmationDialog: asks the user to confirm; the listener hears yes (true) or no (false).
package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

object ConfirmationDialog {

    interface Listener {
        fun onResult(value: Boolean)
    }

    fun show(context: Context, message: String, listener: Listener): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onResult(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onResult(false) }
            .show()
}

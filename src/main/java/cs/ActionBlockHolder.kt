// A dialog that tells what comes next and runs its action block when the reader goes on.
package cs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ft.ftepaper.android.R

class ActionBlockHolder : DialogFragment() {

    var actionBlock: Runnable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.authorization_registration_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> actionBlock?.run() }
            .create()
}

// The registration dialog's action: the dialog closes, the registration shown under it stays.
package app.pageactions

import androidx.fragment.app.DialogFragment
import com.evsanor.pressreader.android.core.RouterFragment

internal class DialogActionBlock(
    private val router: RouterFragment,
    private val dialog: DialogFragment,
    private val fragment: AuthorizationFragment
) : Runnable {
    override fun run() {
        dialog.dismissAllowingStateLoss()
    }
}

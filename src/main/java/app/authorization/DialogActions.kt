/*
 * One listener for two owners. A selection on a PublicationsPanel closes its popup and updates its
 * menu button when present; a connection-dialog retry restarts AuthChecker.authorizeDevice.
 */
package app.authorization

import android.widget.ImageButton
import app.main.ConnectionDialogBase
import menus.SelectionMenu
import publications.PublicationsPanel

class DialogActions(val target: Any) : ConnectionDialogBase.RetryListener, SelectionMenu.OnItemSelectedListener {
    override fun onItemSelected(position: Int) {
        val panel = target as PublicationsPanel
        panel.popup?.dismiss()
        val button: ImageButton? = panel.menuButton
        if (button != null) {
            panel.updateButton(button)
        }
    }

    override fun onRetry() {
        (target as AuthChecker).authorizeDevice()
    }
}

/*
 * Dismisses the options popup, if there is one, and forwards the chosen option value to the
 * fragment as an action.
 */
package app.radio.player

import app.view.misc.PopupDialog
import app.view.options.OptionsAdapter

class RadioDialogCallback(
    val dialog: PopupDialog?,
    val host: RadioFragment,
) : OptionsAdapter.OnOptionSelectedListener {
    override fun onOptionSelected(value: Int) {
        dialog?.dismiss()
        host.dispatchAction(RadioAction.OptionSelected(value))
    }
}

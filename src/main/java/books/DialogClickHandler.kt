/*
 * Handles clicks on dialog buttons or list items. In both modes the dialog is dismissed after
 * handling.
 */
package books

import android.content.DialogInterface
import bindings.OptionsBinding
import options.OptionsDialogFragment

/**
 * Mode 0 runs the close callback; any other mode applies the picked option to the options dialog.
 */
class DialogClickHandler(val target: Any, val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                // The callback runs before dismiss, so it sees the dialog still showing.
                val onClose = target as () -> Unit
                onClose.invoke()
                dialog.dismiss()
            }
            else -> {
                val fragment = target as OptionsDialogFragment
                // The clicked index becomes the selection. The description is then read back from
                // the view model, so it reflects the new choice.
                fragment.requireViewModel().selection.select(which)
                (fragment.requireBinding() as OptionsBinding).content.optionItem.setDescription(fragment.getString(fragment.requireViewModel().descriptionRes()))
                dialog.dismiss()
            }
        }
    }
}

package app.main

import android.content.DialogInterface

/**
 * A click listener that dismisses a dialog at most once.
 */
class OnceClickListener(val flag: ValueHolder<Boolean>, val owner: ConnectionErrorDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The flag is shared, so only the first click dismisses the dialog and re-checks the
        // offline error.
        if (!(flag.value as Boolean)) {
            flag.value = true
            dialog.dismiss()

            owner.showErrorIfOffline()
        }
    }
}

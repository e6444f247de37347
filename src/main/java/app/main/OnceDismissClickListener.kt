package app.main

import android.content.DialogInterface

/**
 * A click listener that dismisses a dialog at most once.
 */
class OnceDismissClickListener(val flag: ValueHolder<Boolean>, val owner: ConnectionErrorDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!(flag.value as Boolean)) {
            flag.value = true
            dialog.dismiss()

            // Runs at most once, after the dismiss. A null cancelListener is skipped.
            owner.cancelListener?.onCancel()
        }
    }
}

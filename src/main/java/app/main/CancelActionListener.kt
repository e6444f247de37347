/*
 * Runs an error event's negative callback, if any, when a dialog is cancelled.
 */
package app.main

import android.content.DialogInterface

class CancelActionListener(val event: ErrorEvent) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        event.negativeAction.callback?.run()
    }
}

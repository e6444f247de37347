/*
 * Handles a dialog button click according to kind: 0 runs the positive callback of target as an
 * ErrorEvent, and any other kind invokes target as a no-argument function; the clicked button is
 * ignored.
 */
package app.main

import android.content.DialogInterface

class DialogButtonListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when {
            kind == 0 -> kotlin.run { val c = target as ErrorEvent; c.positiveAction.callback?.run() }
            else -> kotlin.run { val c = target as () -> Unit; c() }
        }
    }
}

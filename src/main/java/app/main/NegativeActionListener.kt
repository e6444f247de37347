/*
 * On any dialog button click, runs the event's negative callback if it is non-null.
 */
package app.main

import android.content.DialogInterface

class NegativeActionListener(val event: ErrorEvent) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        event.negativeAction.callback?.run()
    }
}

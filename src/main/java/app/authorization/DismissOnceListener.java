/*
 * Dismisses the dialog on the first click that finds the shared Boolean flag false, setting the
 * flag first; later clicks, or listeners sharing the holder, then do nothing.
 */
package app.authorization;

import android.content.DialogInterface;

import app.main.ValueHolder;

public final class DismissOnceListener implements DialogInterface.OnClickListener {
    public final AuthChecker checker;
    public final ValueHolder handled;

    public DismissOnceListener(AuthChecker checker, ValueHolder handled) {
        this.checker = checker;
        this.handled = handled;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (!(Boolean) handled.value) {
            handled.value = Boolean.TRUE;
            dialogInterface.dismiss();
        }
    }
}

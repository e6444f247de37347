/*
 * On cancel, dismisses the dialog and reloads the checker only if the shared Boolean flag is still
 * false, setting the flag first; listeners given the same holder therefore act at most once.
 */
package app.authorization;

import android.content.DialogInterface;

import app.main.ValueHolder;

public final class CancelOnceListener implements DialogInterface.OnCancelListener {
    public final AuthChecker checker;
    public final ValueHolder handled;

    public CancelOnceListener(AuthChecker checker, ValueHolder handled) {
        this.checker = checker;
        this.handled = handled;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (!(Boolean) handled.value) {
            handled.value = Boolean.TRUE;
            dialogInterface.dismiss();
            checker.reload();
        }
    }
}

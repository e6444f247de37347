/*
 * Button handler that cancels the dialog, so any cancel listener on it also runs, and then tells
 * the checker to reload.
 */
package app.authorization;

import android.content.DialogInterface;

public final class CancelAndReloadListener2 implements DialogInterface.OnClickListener {
    public final AuthChecker checker;

    public CancelAndReloadListener2(AuthChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        checker.reload();
    }
}

/*
 * Dialog button handler that cancels the dialog, which also fires any cancel listener set on it,
 * and then asks the checker to reload.
 */
package app.authorization;

import android.content.DialogInterface;

public final class CancelAndReloadListener implements DialogInterface.OnClickListener {
    public final AuthChecker checker;

    public CancelAndReloadListener(AuthChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        checker.reload();
    }
}

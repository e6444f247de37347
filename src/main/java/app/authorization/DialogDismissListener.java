/*
 * Button handler that dismisses the dialog, then tells the checker's ConnectionDialogBase listener
 * that it was dismissed; when no listener is set, only the dismiss happens.
 */
package app.authorization;

import android.content.DialogInterface;

import app.main.ConnectionDialogBase;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final AuthChecker checker;

    public DialogDismissListener(AuthChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ConnectionDialogBase dialog = checker;
        dialogInterface.dismiss();
        ConnectionDialogBase.Listener listener = dialog.listener;
        if (listener != null) {
            listener.onDismissed();
        }
    }
}

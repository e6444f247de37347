/*
 * Stateless shared handler that just dismisses the clicked dialog; the single INSTANCE can serve
 * any number of dialogs.
 */
package app.authorization;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Stateless singleton click handler that only dismisses the dialog it is attached to; one INSTANCE
 * is reused everywhere.
 */
package app.authorization;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

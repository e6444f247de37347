/*
 * Stateless handler, shared through INSTANCE, that only dismisses the dialog, whichever button was
 * pressed.
 */
package app.main;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}

/*
 * Stateless and shared through INSTANCE; each click only dismisses the dialog, ignoring which
 * button fired it.
 */
package app.main;

import android.content.DialogInterface;

/** Implements a listener for dialog button events. */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}

/*
 * Turns cancellation of a dialog into ServiceLoader.load(true), the same call
 * PositiveClickListener makes on a button click.
 */
package app.main;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public CancelListener(final ServiceLoader loader) {
        super();
        this.loader = loader;
    }

    public final ServiceLoader loader;

    @Override
    public final void onCancel(final DialogInterface dialog) {
        this.loader.load(true);
    }

}

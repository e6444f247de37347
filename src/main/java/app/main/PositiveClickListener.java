/*
 * Button handler that calls ServiceLoader.load(true) without dismissing the dialog or touching
 * dialogShowing, matching what CancelListener does on cancel.
 */
package app.main;

import android.content.DialogInterface;

public final class PositiveClickListener implements DialogInterface.OnClickListener {

    public final ServiceLoader loader;

    public PositiveClickListener(final ServiceLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.loader.load(true);
    }

}

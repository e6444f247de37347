/*
 * Button handler that dismisses the dialog and calls load(false) on every click, with no one-shot
 * guard, no finishing check and no reset of dialogShowing.
 */
package app.main;

import android.content.DialogInterface;

import java.util.Objects;

public final class RetryClickListener implements DialogInterface.OnClickListener {

    public final ServiceLoader loader;

    public RetryClickListener(final ServiceLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final ServiceLoader loader =   this.loader;
        Objects.requireNonNull(loader);
        dialog.dismiss();
        loader.load(false);
    }

}

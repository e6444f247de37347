/*
 * One-shot button handler that dismisses the dialog and reloads through ServiceLoader.load(false).
 * The first click sets the shared ValueHolder to TRUE, so every later click through the same
 * holder does nothing.
 */
package app.main;

import android.content.DialogInterface;

import java.util.Objects;

public final class AcceptClickListener implements DialogInterface.OnClickListener {

    public final ValueHolder holder;

    public final ServiceLoader loader;

    public AcceptClickListener(final ServiceLoader t, final ValueHolder v) {
        super();
        this.loader = t;
        this.holder = v;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final ServiceLoader loader = this.loader;
        final ValueHolder mutex = this.holder;
        Objects.requireNonNull(loader);
        if (!(boolean)mutex.value) {
            mutex.value = Boolean.TRUE;
            // The flag stays set even when the activity is finishing, so such a click is used up
            // without reloading.
            if (!loader.activity.isFinishing()) {
                dialog.dismiss();
                loader.dialogShowing = false;
                loader.load(false);
            }
        }
    }

}

/*
 * One-shot button handler: the first click through the shared ValueHolder sets it to TRUE,
 * dismisses the dialog, clears dialogShowing and calls load(false). It behaves like
 * AcceptClickListener, except that it runs even while the activity is finishing.
 */
package app.main;

import android.content.DialogInterface;

import java.util.Objects;

public final class RefreshClickListener implements DialogInterface.OnClickListener {

    public final ValueHolder holder;

    public final ServiceLoader loader;

    public RefreshClickListener(final ServiceLoader t, final ValueHolder v) {
        super();
        this.loader = t;
        this.holder = v;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final ServiceLoader loader1 = this.loader;
        final ValueHolder mutex = this.holder;
        Objects.requireNonNull(loader1);
        if (!(boolean) mutex.value) {
            mutex.value = Boolean.TRUE;
            dialog.dismiss();
            loader1.dialogShowing = false;
            loader1.load(false);
        }
    }

}

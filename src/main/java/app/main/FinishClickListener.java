/*
 * One-shot button handler: the first click through the shared ValueHolder sets it to TRUE,
 * dismisses the dialog and calls ServiceLoader.loadData(). Unlike the other one-shot listeners, it
 * neither checks whether the activity is finishing nor resets dialogShowing.
 */
package app.main;

import android.content.DialogInterface;

import java.util.Objects;

public final class FinishClickListener implements DialogInterface.OnClickListener {

    public final ValueHolder holder;

    public final ServiceLoader loader;

    public FinishClickListener(final ServiceLoader t, final ValueHolder v) {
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
            dialog.dismiss();
            loader.loadData();
        }
    }

}

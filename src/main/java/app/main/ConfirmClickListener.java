/*
 * One-shot button handler that dismisses the dialog, clears the loader's dialogShowing flag and
 * calls retry(). The shared ValueHolder is set to TRUE on the first click, so repeated clicks
 * through it are ignored.
 */
package app.main;

import android.content.DialogInterface;

import java.util.Objects;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final ValueHolder holder;

    public final ServiceLoader loader;

    public ConfirmClickListener(final ServiceLoader loader, final ValueHolder holder) {
        super();
        this.loader = loader;
        this.holder = holder;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final ServiceLoader loader = this.loader;
        final ValueHolder lock = this.holder;
        Objects.requireNonNull(loader);
        if (!(boolean)lock.value) {
            lock.value = Boolean.TRUE;
            // A finishing activity still uses up the flag but skips the retry.
            if (!loader.activity.isFinishing()) {
                dialog.dismiss();
                loader.dialogShowing = false;
                loader.retry();
            }
        }
    }

}

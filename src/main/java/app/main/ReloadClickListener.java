package app.main;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, clears dialogShowing and calls load(false), but only while the activity is
 * not finishing. It holds no ValueHolder, so it has no one-shot guard.
 */
public final class ReloadClickListener implements DialogInterface.OnClickListener {

    public final ServiceLoader loader;

    public ReloadClickListener(final ServiceLoader t) {
        super();
        this.loader = t;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final ServiceLoader loader1 = this.loader;
        if (!loader1.activity.isFinishing()) {
            dialog.dismiss();
            loader1.dialogShowing = false;
            loader1.load(false);
        }
    }

}

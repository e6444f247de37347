package app.main;

import android.content.DialogInterface;

/**
 * Cancel listener of the connection error dialog: runs the dialog's cancel callback at most once,
 * sharing its flag with the dialog's buttons.
 */
public final class AuthorizationFragment implements DialogInterface.OnCancelListener {

    public final ValueHolder<Boolean> handled;

    public final ConnectionErrorDialog owner;

    public AuthorizationFragment(final ValueHolder<Boolean> handled, final ConnectionErrorDialog owner) {
        this.handled = handled;
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        if (!handled.value) {
            handled.value = true;
            if (owner.cancelListener != null)
                owner.cancelListener.onCancel();
        }
    }
}

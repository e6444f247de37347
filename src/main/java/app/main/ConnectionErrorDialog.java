package app.main;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.ft.ftepaper.android.R;

import app.inject.AppContext;
import ui.DialogShownHandler;

/**
 * This class is used to show a prompt to the user that the app is offline and allow them to retry
 * a request that failed for internet-related reasons.
 */
public final class ConnectionErrorDialog extends ConnectionDialogBase {

    /**
     * Shows an error dialog if there is no internet connection, otherwise notifies the retry
     * listener.
     */
    public final void showErrorIfOffline() {
        if (ConnectivityUtils.isNetworkConnected()) {
            if (this.retryListener != null)
                this.retryListener.onRetry();
        } else showErrorDialog();
    }

    public final void showErrorDialog() {
        // When network errors are suppressed, no dialog is shown and the dismiss listener is not
        // notified.
        if (AppContext.get().getAppConfig().network.suppressErrors)
            return;
        // Shared by the dialog's handlers below; starts false.
        final ValueHolder<Boolean> lock = new ValueHolder<>(false);
        final AlertDialog.Builder bldr = new AlertDialog.Builder(this.context);
        String s2;
        final String s = s2 = super.errorMessage;
        // Falls back to the generic connection error text when no message is set.
        if (s == null)
            s2 = this.context.getString(R.string.error_connection);
        bldr.setMessage(s2);
        bldr.setCancelable(true);
        bldr.setOnCancelListener(new AuthorizationFragment(lock, this));
        bldr.setPositiveButton(this.context.getString(R.string.btn_retry), new OnceClickListener(lock, this));
        bldr.setNegativeButton(this.context.getString(R.string.btn_cancel), new OnceDismissClickListener(lock, this));
        bldr.show();
        // Notified after show; the listener is cast to DialogShownHandler, so any other
        // DismissCallback throws ClassCastException.
        if (super.dismissListener != null) {
            final DismissCallback l1 = super.dismissListener;
            ((DialogShownHandler)l1).onDialogShown();
        }
    }

    public ConnectionErrorDialog(final Context context) {
        super(context);
    }
}

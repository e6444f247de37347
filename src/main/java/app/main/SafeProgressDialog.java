package app.main;

import android.app.ProgressDialog;
import android.content.Context;

import logging.ErrorLogger;

/**
 * Same as {@link SafeThemedProgressDialog} but for non-themed dialogs.
 */
public final class SafeProgressDialog extends ProgressDialog {

    public SafeProgressDialog(final Context c) {
        super(c);
    }

    @Override
    public final void dismiss() {
        /* failures while dismissing are logged instead of thrown */
        try {
            super.dismiss();
        } catch (final Exception ex) {
            // Any exception from dismissing is only logged, so callers need no guard around
            // dismiss().
            ErrorLogger.log(ex);
        }
    }
}

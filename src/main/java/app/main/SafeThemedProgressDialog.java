package app.main;

import android.app.ProgressDialog;
import android.view.ContextThemeWrapper;

import logging.ErrorLogger;

/**
 * Version of {@link SafeProgressDialog} for themed apps.
 */
public final class SafeThemedProgressDialog extends ProgressDialog {

    /**
     * Takes a ContextThemeWrapper so the dialog uses that wrapper's theme.
     */
    public SafeThemedProgressDialog(final ContextThemeWrapper context) {
        super(context);
    }

    @Override
    public final void dismiss() {
        /* failures while dismissing are logged instead of thrown */
        try {
            super.dismiss();
        } catch (final Exception ex) {
            // Exceptions from dismiss() are only logged, so callers may dismiss without checking
            // window state.
            ErrorLogger.log(ex);
        }
    }

}

package ui;

import app.main.ConnectionDialogBase;

/**
 * Told when a connection dialog has been shown.
 */
public interface DialogShownHandler extends ConnectionDialogBase.DismissCallback {

    void onDialogShown();
}

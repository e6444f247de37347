// DismissHandler: a screen that closes itself when its authorization cannot start (offline, interactive mode).
package screens;

import app.main.ConnectionDialogBase;

public interface DismissHandler extends ConnectionDialogBase.DismissCallback {

    void dismiss();
}

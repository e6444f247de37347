/*
 * Dialog button handler that cancels the dialog and then asks the checker to retry login with the
 * user name, password and email captured at construction.
 */
package app.authorization;

import android.content.DialogInterface;

public final class RetryActionListener implements DialogInterface.OnClickListener {
    public final AuthChecker checker;
    public final String userName;
    public final String password;
    public final String email;

    public RetryActionListener(AuthChecker checker, String userName, String password, String email) {
        this.checker = checker;
        this.userName = userName;
        this.password = password;
        this.email = email;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        checker.retryLogin(userName, password, email);
    }
}

// SignInListener: "Sign in" in the device-authorization error dialog registers the device for the user's account instead.
package app.authorization;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ft.ftepaper.android.R;

import app.main.ValueHolder;

/**
 * Asks for the account's user name (or e-mail) and password, then authorizes the user.
 */
public final class SignInListener implements DialogInterface.OnClickListener {
    public final AuthChecker checker;
    public final ValueHolder handled;

    public SignInListener(AuthChecker checker, ValueHolder handled) {
        this.checker = checker;
        this.handled = handled;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (!(Boolean) handled.value) {
            handled.value = Boolean.TRUE;
            dialogInterface.dismiss();
            final View form = View.inflate(checker.context, R.layout.dlg_sign_in, null);
            new AlertDialog.Builder(checker.context)
                    .setTitle(R.string.sing_in)
                    .setView(form)
                    .setPositiveButton(R.string.sing_in, (dialog, which) -> checker.authorizeUser(
                            ((EditText) form.findViewById(R.id.sign_in_user_name)).getText().toString(),
                            ((EditText) form.findViewById(R.id.sign_in_password)).getText().toString(), null))
                    .setNegativeButton(R.string.btn_cancel, new CancelAndReloadListener(checker))
                    .show();
        }
    }
}

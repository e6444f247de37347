// The sign-in flow of a service; its outcome is reported through a Callback.
package auth;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ft.ftepaper.android.R;

import app.authorization.AuthChecker;
import app.main.AuthCallback;
import app.main.ServiceLoader;

/**
 * Asks for the user name (or e-mail) and password and signs this device in with them through an
 * AuthChecker; a refusal is shown by the checker with a retry, and giving up reports a cancel.
 */
public final class AuthFlow {

    public final Activity activity;

    public AuthFlow(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the sign-in for the loader; its AuthCallback hears the outcome.
     */
    public void start(final ServiceLoader loader) {
        final View form = View.inflate(activity, R.layout.dlg_sign_in, null);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sing_in)
                .setView(form)
                .setPositiveButton(R.string.sing_in, (dialog, which) -> {
                    final String login = ((EditText) form.findViewById(R.id.sign_in_user_name)).getText().toString();
                    final String password = ((EditText) form.findViewById(R.id.sign_in_password)).getText().toString();
                    signIn(login, password, loader);
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> new AuthCallback(loader, null).onCancel())
                .setNeutralButton(R.string.create_account, (dialog, which) -> new app.injection.UserInfoRequestFragment().show(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), "user_info"))
                .show();
    }

    private void signIn(final String login, final String password, final ServiceLoader loader) {
        final AuthChecker checker = new AuthChecker(activity, false);
        // The callback is made once the account (and so its e-mail) is known.
        checker.resultListener = (success, service) -> {
            if (success && service != null) {
                new AuthCallback(loader, service.email).onSuccess(service.activationNumber, false);
            } else {
                new AuthCallback(loader, null).onCancel();
            }
        };
        checker.retryLogin(login, password, null);
    }

    /**
     * The outcome of one sign-in.
     */
    public interface Callback {

        void onSuccess(String accessToken, boolean isJournalist);

        void onFailure(String errorMessage);

        void onCancel();
    }
}

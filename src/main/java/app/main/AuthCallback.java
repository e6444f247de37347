/*
 * Receives the outcome of an auth flow for one email and drives the ServiceLoader from it. A
 * failure shows an error dialog. Success and cancel both clear the pending request state and call
 * loadData(); success first links the current service to the email.
 */
package app.main;

import android.content.Context;
import android.text.TextUtils;

import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.core.DialogFactory;
import com.evsanor.pressreader.android.core.Service;

import auth.AuthFlow;

public final class AuthCallback implements AuthFlow.Callback {

    public final String email;

    public final ServiceLoader loader;

    public AuthCallback(final ServiceLoader v, final String obj) {
        super();
        loader=v;
        email=obj;
    }

    @Override
    public final void onFailure(final String errorMessage) {
        if (!this.loader.activity.isFinishing()) {
            final ServiceLoader loader =   this.loader;
            final DialogFactory factory = loader.dialogFactory;
            final Context activity = loader.activity;
            // A null or empty message falls back to the generic authorization error string, and
            // nothing is shown once the activity is finishing.
            factory.createErrorDialog(activity, activity.getString(R.string.error_dialog_title), TextUtils.isEmpty((CharSequence) errorMessage) ? this.loader.activity.getString(R.string.error_user_authorization) : errorMessage).show();
        }
    }

    @Override
    public final void onSuccess(final String accessToken, final boolean isJournalist) {
        final Service service = app.inject.CurrentService.get();
        // Without a current service the assignment is skipped, but the reload still happens.
        if (service != null) {
            this.loader.services.assignService(this.email, service);
        }
        final ServiceLoader loader = this.loader;
        loader.request.state = null;
        loader.loadData();
    }

    @Override
    public final void onCancel() {
        final ServiceLoader loader = this.loader;
        loader.request.state = null;
        loader.loadData();
    }

}

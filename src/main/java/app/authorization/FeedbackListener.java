// FeedbackListener: "Feedback" in the device-authorization error dialog opens an e-mail to support about the failure.
package app.authorization;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ft.ftepaper.android.R;

import app.main.ValueHolder;

/**
 * Shares the handled guard with the dialog's other buttons, so only the first button pressed takes
 * effect.
 */
public final class FeedbackListener implements DialogInterface.OnClickListener {
    public final AuthChecker checker;
    public final ValueHolder handled;

    public FeedbackListener(AuthChecker checker, ValueHolder handled) {
        this.checker = checker;
        this.handled = handled;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (!(Boolean) handled.value) {
            handled.value = Boolean.TRUE;
            dialogInterface.dismiss();
            // ACTION_SENDTO with a bare mailto: URI restricts the choice to e-mail apps and leaves
            // the recipient empty; the subject is the device-authorization error text.
            final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, checker.context.getString(R.string.error_device_authorization));
            // Starting from the checker's context, which need not be an activity, requires
            // FLAG_ACTIVITY_NEW_TASK.
            checker.context.startActivity(Intent.createChooser(intent, checker.context.getString(R.string.pref_feedback)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // The check is reloaded right after the mail app is handed the intent, whether or not
            // the user sends anything.
            checker.reload();
        }
    }
}

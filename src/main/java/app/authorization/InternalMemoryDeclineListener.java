// InternalMemoryDeclineListener: "No" to internal memory; with nowhere to keep downloads the check fails.
package app.authorization;

import android.content.DialogInterface;

import app.main.ValueHolder;

/**
 * Unlike the accept button, this one stores nothing and reports false whatever result it was
 * given.
 */
public final class InternalMemoryDeclineListener implements DialogInterface.OnClickListener {
    public final AuthChecker checker;
    public final ValueHolder answered;
    public final boolean result;

    public InternalMemoryDeclineListener(AuthChecker checker, ValueHolder answered, boolean result) {
        this.checker = checker;
        this.answered = answered;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (!(Boolean) answered.value) {
            answered.value = Boolean.TRUE;
            // Reports a failed check for the current service, as downloads have nowhere to be
            // kept.
            checker.notifyResult(false, checker.currentService);
        }
    }
}

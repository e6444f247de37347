// InternalMemoryAcceptListener: "Yes" to keeping downloads in internal memory; remembered, and the check goes on with its result.
package app.authorization;

import android.content.DialogInterface;

import app.main.ValueHolder;

/**
 * The answered guard lets only one of the dialog's answers act; result is the check's outcome,
 * held back while the user was asked.
 */
public final class InternalMemoryAcceptListener implements DialogInterface.OnClickListener {
    public final AuthChecker checker;
    public final ValueHolder answered;
    public final boolean result;

    public InternalMemoryAcceptListener(AuthChecker checker, ValueHolder answered, boolean result) {
        this.checker = checker;
        this.answered = answered;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (!(Boolean) answered.value) {
            answered.value = Boolean.TRUE;
            // The permission is stored first; then the held result goes out unchanged, together
            // with the current service.
            checker.storage.setInternalMemoryAllowed(true);
            checker.notifyResult(result, checker.currentService);
        }
    }
}

/*
 * Dialog button handler whose constructor picks the behaviour: the AuthChecker form dismisses and
 * reloads, and the Activity form only dismisses. Both act only on the first click that finds the
 * shared Boolean flag false, so listeners sharing one holder fire once between them.
 */
package app.authorization;

import android.app.Activity;
import android.content.DialogInterface;

import app.main.ValueHolder;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final ValueHolder handled;

    /**
     * Kind 0; the holder must already contain a non-null Boolean, because onClick unboxes it.
     */
    public DialogClickListener(AuthChecker checker, ValueHolder handled) {
        this.kind = 0;
        this.target = checker;
        this.handled = handled;
    }

    public DialogClickListener(ValueHolder handled, Activity activity) {
        this.kind = 1;
        this.handled = handled;
        this.target = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                {
                    AuthChecker checker = (AuthChecker) target;
                    if (!(Boolean) handled.value) {
                        handled.value = Boolean.TRUE;
                        dialogInterface.dismiss();
                        checker.reload();
                    }
                    return;
                }
            default:
                {
                    Activity activity = (Activity) target;
                    if (!(Boolean) handled.value) {
                        handled.value = Boolean.TRUE;
                        // Dismissing is skipped while the activity is finishing, yet the flag is
                        // still set, so later clicks do nothing.
                        if (!activity.isFinishing()) {
                            dialogInterface.dismiss();
                        }
                    }
                    return;
                }
        }
    }
}

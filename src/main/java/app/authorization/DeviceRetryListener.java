// DeviceRetryListener: "Retry" in the device-authorization error dialog registers the device again.
package app.authorization;

import android.content.DialogInterface;

import app.main.ValueHolder;

/**
 * The first click sets handled to true; from then on this listener, and any other listener that
 * shares the same holder, ignores clicks.
 */
public final class DeviceRetryListener implements DialogInterface.OnClickListener {
    public final AuthChecker checker;
    public final ValueHolder handled;

    public DeviceRetryListener(AuthChecker checker, ValueHolder handled) {
        this.checker = checker;
        this.handled = handled;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The holder's value is unboxed, so it must hold a Boolean; a null value would throw here.
        if (!(Boolean) handled.value) {
            handled.value = Boolean.TRUE;
            dialogInterface.dismiss();
            // The checker is marked busy before device authorization starts again.
            checker.busy = true;
            checker.authorizeDevice();
        }
    }
}

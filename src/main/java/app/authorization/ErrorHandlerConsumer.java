/*
 * Rx error consumer whose kind picks the receiver: kind 0 passes the throwable with the checker to
 * the static AuthChecker.handleError, and any other kind hands it to a DeviceListView's showError.
 * The target must match the kind.
 */
package app.authorization;

import devices.DeviceListView;

public final class ErrorHandlerConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final Object target;

    public ErrorHandlerConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                AuthChecker.handleError((AuthChecker) target, (Throwable) obj);
                return;
            default:
                ((DeviceListView) target).showError((Throwable) obj);
                return;
        }
    }
}

/*
 * Rx consumer whose kind picks the action: kind 0 stores the emitted Service as the checker's
 * current service and refreshes its UI with true, and any other kind ignores the value and asks a
 * DeviceListView to reload its devices.
 */
package app.authorization;

import com.evsanor.pressreader.android.core.Service;

import devices.DeviceListView;

public final class ServiceResultConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final Object target;

    public ServiceResultConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                {
                    AuthChecker checker = (AuthChecker) target;
                    checker.currentService = (Service) obj;
                    checker.updateUi(true);
                    return;
                }
            default:
                {
                    DeviceListView view = (DeviceListView) target;
                    view.reloadDevices();
                    return;
                }
        }
    }
}

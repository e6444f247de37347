/*
 * Rx consumer whose kind picks the action: kind 0 stores an emitted Service on an AuthChecker and
 * refreshes its UI, and any other kind installs an emitted DeviceListAdapter on a DeviceListView.
 */
package app.authorization;

import com.evsanor.pressreader.android.core.Service;

import adapters.DeviceListAdapter;
import devices.DeviceListView;

public final class AdapterConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final Object target;

    public AdapterConsumer(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // The target must match the kind, because each branch casts it; a mismatch throws
        // ClassCastException.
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
                    DeviceListAdapter adapter = view.adapter = (DeviceListAdapter) obj;
                    view.recyclerView.setAdapter(adapter);
                    // Runs only after the new adapter is set on both the view field and the
                    // RecyclerView.
                    view.updateEmptyState();
                    return;
                }
        }
    }
}

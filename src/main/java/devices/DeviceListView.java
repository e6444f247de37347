// The device-management list: the account's devices in a recycler view, an empty/error text
// when there are none.
package devices;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.DeviceListAdapter;
import app.authorization.AdapterConsumer;
import app.authorization.ErrorHandlerConsumer;

/**
 * Shows the account's devices in a recycler view, with a text view stacked over it for the empty
 * or error message. reloadDevices maps the devices Single into a DeviceListAdapter and delivers it
 * on the main thread to AdapterConsumer, or a failure to ErrorHandlerConsumer; both are given this
 * view. updateEmptyState and showError set that text view from the adapter field or from an error.
 * The devices field must be set before reloadDevices is called.
 */
public class DeviceListView extends FrameLayout {
    public DeviceListAdapter adapter;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    /** Where the devices come from; each reload subscribes to it again. */
    public io.reactivex.rxjava3.core.Single<java.util.List<?>> devices;

    public DeviceListView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyView = new TextView(context);
        addView(recyclerView);
        addView(emptyView);
    }

    public void reloadDevices() {
        // Each call subscribes again, so the source runs again; the adapter is built before the
        // switch to the main thread, on whatever thread the source emits on.
        devices.map(DeviceListAdapter::new)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AdapterConsumer(this, 1), new ErrorHandlerConsumer(this, 1));
    }

    public void updateEmptyState() {
        // A null adapter, before any load has delivered one, counts the same as one with zero
        // items.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setText(empty ? getContext().getString(com.ft.ftepaper.android.R.string.no_devices) : "");
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void showError(Throwable e) {
        // The message replaces any empty-state text; a Throwable without a message sets null,
        // which shows as blank.
        emptyView.setText(e.getMessage());
        emptyView.setVisibility(View.VISIBLE);
    }
}

/*
 * Ignores the intent contents: every broadcast recomputes connectivity with isNetworkConnected()
 * and pushes the result to the shared connectionSubject.
 */
package app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that republishes the current network status.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        ConnectivityUtils.connectionSubject.onNext(ConnectivityUtils.isNetworkConnected());
    }

}

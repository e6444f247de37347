// Whether the app reads offline, and the connection changes that may alter it (app.main.ConnectivityUtils).
package com.evsanor.pressreader.android.core;

import app.main.ConnectivityUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReachabilityService {
    public boolean isOfflineMode() {
        return !ConnectivityUtils.isNetworkConnected();
    }

    /** Runs the function on the main thread with each connection change. */
    public Disposable observeConnectionChanges(Function0<Unit> onChange) {
        io.reactivex.disposables.Disposable subscription = ConnectivityUtils.subscribeToConnectivity(connected -> onChange.invoke());
        return Disposable.fromAction(subscription::dispose);
    }
}

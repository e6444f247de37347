package app.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.math.BigInteger;

import logging.ErrorLogger;
import io.reactivex.functions.Consumer;
import app.inject.AppContext;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import strings.StringUtil;
import io.reactivex.disposables.Disposable;

/**
 * Detects network connectivity and publishes connectivity state changes.
 */
public final class ConnectivityUtils {

    /**
     * Must be set before any check runs; every check dereferences it, as it does
     * connectionSubject.
     */
    public static Context appContext;
    public static BehaviorSubject<Boolean> connectionSubject;

    /**
     * While true, isNetworkConnected() reports false without querying the system.
     */
    public static boolean wasConnected;
    /**
     * Last active network seen, used to detect state changes between calls.
     */
    public static NetworkInfo activeNetwork;

    /**
     * Converts MAC Addresses to {@link BigInteger}s
     * @param macAddress A MAC address
     * @return A BigInteger version of the MAC address
     */
    public static BigInteger macToBigInteger(final String macAddress) {
        // Null or empty input returns null.
        if (!TextUtils.isEmpty(macAddress)) {
            String modifiedAddress;
            // A full address "aa:bb:cc:dd:ee:ff" is 17 chars; shorter forms get single-digit
            // groups padded, so "a:b:c:d:e:f" becomes "0a0b0c0d0e0f".
            if (macAddress.length() != 17) {
                /* pad single-digit bytes with a leading zero */
                final String[] parts = macAddress.split(":");
                for (int i = 0; i < parts.length; ++i) {
                    final String byteString = parts[i];
                    if (byteString.length() == 1)
                        parts[i] = StringUtil.concat("0", byteString);
                }
                modifiedAddress = TextUtils.join("", parts);
            } else
                modifiedAddress = macAddress;
            try {
                // Any remaining colons are stripped and the text is parsed as hex; unparsable
                // input is logged and yields null.
                return new BigInteger(modifiedAddress.replace(":", ""), 16);
            } catch (final Throwable ex) {
                ErrorLogger.log(ex);
                return null;
            }
        }
        return null;
    }

    /**
     * Gets the SSID of the currently connected Wi-Fi network.
     * @return Returns null if wi-fi is not connected or the SSID can't be retrieved.
     */
    public static String getWifiSsid() {
        String ssid = null;
        if (ConnectivityUtils.isWifiConnected()) {
            final WifiManager mgr = (WifiManager) ConnectivityUtils.appContext.getApplicationContext().getSystemService("wifi");
            if (mgr != null) {
                final WifiInfo connectionInfo = mgr.getConnectionInfo();
                // An empty SSID is treated the same as none.
                if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                    ssid = connectionInfo.getSSID();
                }
            }
        }
        return ssid;
    }

    /**
     * Checks if the device is connected to a network, publishing a change of the network state.
     * @return true, if connected, false otherwise.
     */
    public static boolean isNetworkConnected() {
        // While wasConnected is set, this short-circuits to false.
        if (!ConnectivityUtils.wasConnected) {
            final NetworkInfo.State connectedState = NetworkInfo.State.CONNECTED;
            final Object service   = ConnectivityUtils.appContext.getSystemService("connectivity");
            // Stays UNKNOWN, reported as not connected, when the service is missing, there is no
            // active network, or permission is denied.
            NetworkInfo.State currentState = NetworkInfo.State.UNKNOWN;
            if (service != null) {
                final ConnectivityManager manager = (ConnectivityManager)service;
                try {
                    final NetworkInfo activeNetWorkInfo = manager.getActiveNetworkInfo();
                    if(activeNetWorkInfo != null) {
                        final NetworkInfo activeNetwork = ConnectivityUtils.activeNetwork;
                        // A change is only detected once a previous network was recorded, so the
                        // first call never publishes.
                        final boolean changed = (activeNetwork != null && activeNetwork.getState() != activeNetWorkInfo.getState());
                        // Stored before the recursive call below, so that call compares against
                        // the new state and normally does not publish again.
                        ConnectivityUtils.activeNetwork = activeNetWorkInfo;
                        if (changed)
                            ConnectivityUtils.connectionSubject.onNext(ConnectivityUtils.isNetworkConnected());
                        currentState = activeNetWorkInfo.getState();
                    }
                } catch (SecurityException ex){
                    ErrorLogger.log(ex);
                }
            }
           // Only CONNECTED counts; CONNECTING or SUSPENDED report false.
           return connectedState == currentState;
        }
        return false;
    }
    /**
     * Checks if device is connected to a Wi-Fi network at a given time.
     * @return true, if connected, false otherwise.
     */
    public static boolean isWifiConnected() {
        final Object service =  ConnectivityUtils.appContext.getSystemService("connectivity");
        if (service != null) {
            final ConnectivityManager manager = (ConnectivityManager)service;
            try {
                final NetworkInfo activeNetWorkInfo = manager.getActiveNetworkInfo();
                // Requires an active network of type 1 that is fully connected; any exception is
                // logged and reported as false.
                final boolean connecting = activeNetWorkInfo != null && activeNetWorkInfo.getType() == 1 && activeNetWorkInfo.isConnected();
                return connecting;
            } catch (Throwable ex){
                ErrorLogger.log(ex);
            }
        }
        return false;
    }

    /**
     * Registers the provided consumer to receive connectivity notifications on the main thread.
     * @param action The consumer
     * @return The subscription
     */
    public static Disposable subscribeToConnectivity(final Consumer<? super Boolean> action) {
        // Stream errors are logged, not rethrown.
        final Consumer<Throwable> errorLogger = ErrorLogger::log;
        // Delivery happens on the main thread.
        return ConnectivityUtils.connectionSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(action, errorLogger, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Checks whether cellular data may be used for downloads.
     * <p>
     * This also depends on a user settings flag.
     * </p>
     * @return true if allowed and there is a connection that is not via Wi-Fi. else, false.
     */
    public static boolean canUseCellular() {
        // The user setting is checked first, so system queries run only when cellular downloads
        // are allowed; isNetworkConnected() may publish a change to subscribers.
        return AppContext.get().getUserSettings().isCellularDownloadAllowed() && !ConnectivityUtils.isWifiConnected() && ConnectivityUtils.isNetworkConnected();
    }

    /**
     * Checks if the active network is metered (charged by the amount of data).
     */
    public static boolean isMeteredNetwork() {
        final Object service = ConnectivityUtils.appContext.getSystemService("connectivity");
        return service != null && ((ConnectivityManager) service).isActiveNetworkMetered();
    }
}

/*
 * Orders ScanResult objects by signal level through WifiManager.compareSignalLevel, so an
 * ascending sort puts the weakest signal first. Any other element type throws ClassCastException.
 */
package app.main;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.Comparator;

public final class WifiSignalComparator implements Comparator {

    public static final WifiSignalComparator INSTANCE = new WifiSignalComparator();

    @Override
    public final int compare(final Object first, final Object second) {
        final ScanResult result = (ScanResult) first;
        final ScanResult result1 = (ScanResult) second;
        return WifiManager.compareSignalLevel(result.level, result1.level);
    }

}

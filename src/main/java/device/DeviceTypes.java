package device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The device's display: its density and size, and whether it is a tablet.
 */
public final class DeviceTypes {

    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;

    private DeviceTypes() {
    }

    /**
     * A tablet has a smallest screen width of at least 600dp.
     */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The display's size in pixels.
     */
    public static Point screenSize(final Context context) {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int screenWidth(final Context context) {
        return screenSize(context).x;
    }

    /**
     * Every device type has the paged publication search that the search box's footer opens.
     */
    public static boolean supportsAdvancedSearch() {
        return true;
    }
}

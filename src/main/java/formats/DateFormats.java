// The app's shared date formats.
package formats;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {
    /** Dates as the server writes them. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private DateFormats() {
    }
}

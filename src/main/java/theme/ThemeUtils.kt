// The app's theme as the device sets it.
package theme

import android.content.Context
import android.content.res.Configuration

object ThemeUtils {
    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

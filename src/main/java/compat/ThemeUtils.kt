// Colours of the app's resources, resolved for a context's theme.
package compat

import android.content.Context
import androidx.core.content.ContextCompat

object ThemeUtils {

    /** Whether the context shows the app's night (dark) theme. */
    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES

    object Colors {
        @JvmStatic
        fun resolve(context: Context, color: Int): Int = ContextCompat.getColor(context, color)
    }
}

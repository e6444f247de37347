// Colours of the app's resources, resolved for a context's theme.
package compat

import android.content.Context
import androidx.core.content.ContextCompat

object ThemeUtils {

    object Colors {
        @JvmStatic
        fun resolve(context: Context, color: Int): Int = ContextCompat.getColor(context, color)
    }
}

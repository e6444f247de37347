// Values of theme attributes of a context's theme.
package attrs

import android.content.Context
import android.util.TypedValue

object ThemeAttrs {

    /** The colour (or other value data) the context's theme gives the attribute. */
    @JvmStatic
    fun resolve(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }
}

package ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Finds the activity behind a view's context, unwrapping context wrappers.
 */
object ActivityResolver {
    @JvmStatic
    fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}

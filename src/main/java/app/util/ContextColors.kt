// Context.getDimensionPixels: a colour resource's value, for the views that blend colours.
package app.util

import android.content.Context
import androidx.core.content.ContextCompat

fun Context.getDimensionPixels(resId: Int): Int = ContextCompat.getColor(this, resId)

/*
 * Context shortcuts for a color, the settings-block background drawable and a LayoutInflater. Each
 * goes through ContextCompat or LayoutInflater.from.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.ft.ftepaper.android.R

fun Context.getColorCompat(colorRes: Int) = ContextCompat.getColor(this, colorRes)

fun Context.getSettingsBlockBackground(): Drawable? =
        ContextCompat.getDrawable(this, R.drawable.settings_block_bg)

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

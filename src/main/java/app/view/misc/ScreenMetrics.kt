package app.view.misc

import android.util.Pair
import app.inject.AppContext

object ScreenMetrics {
    /** The display's width and height in pixels. */
    @JvmStatic
    fun getScreenSize(): Pair<Int, Int> {
        val metrics = AppContext.get().context.resources.displayMetrics
        return Pair(metrics.widthPixels, metrics.heightPixels)
    }
}

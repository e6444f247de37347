// Helpers for the app's views.
package views

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object ViewUtils {
    /** Pads the root view by the status bar's height, so the toolbar stays below it. */
    @JvmStatic
    fun setupRoot(root: View?) {
        root ?: return
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            v.setPadding(v.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
            insets
        }
    }
}

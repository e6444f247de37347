// Runs a block once a view has been laid out, so its size and position can be read.
package app.ui

import android.view.View
import androidx.core.view.doOnLayout

fun <T : View> T.doOnTopReady(block: (T) -> Unit) {
    doOnLayout { block(this) }
}

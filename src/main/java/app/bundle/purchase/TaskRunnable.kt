package app.bundle.purchase

import androidx.lifecycle.ViewModel
import zt.a_2

class TaskRunnable(private val target: ViewModel, private val kind: Int) : a_2 {
    override fun run() {
        // Kind 1 (SearchViewModel2's thumbnail URL) is left out: that property exists nowhere and
        // nothing hands this kind 1 any more.
        if (kind == 0) {
            (target as BundlePurchaseViewModel).reload()
        }
    }
}

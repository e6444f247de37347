// ContentLoadingFragment: a screen whose content loads behind a progress view.
package wh

import android.view.View
import com.evsanor.pressreader.android.fragment.BaseFragment

open class ContentLoadingFragment : BaseFragment() {
    lateinit var progressView: View
}

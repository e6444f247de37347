/*
 * Kind 0 navigates back from the channels fragment; any other kind calls select(0) on the fragment
 * as a RadioAction.
 */
package app.channels

import android.view.View
import androidx.fragment.app.Fragment
import com.evsanor.pressreader.android.ui.RadioAction

class FragmentDismissClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) (fragment as ChannelsFragment).navigateBack() else (fragment as RadioAction).select(0)
    }
}

// DismissClickListener: a click that closes the screen (back through its router).
package listeners

import android.view.View
import com.evsanor.pressreader.android.fragment.BaseFragment

class DismissClickListener(private val fragment: BaseFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.navigateBack()
    }
}

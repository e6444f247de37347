/*
 * Click listener whose type picks the action: type 0 sends AboutClicked from a ProfileFragment
 * owner, and any other type reloads a FlowFragment's view model; an owner of the wrong class
 * throws ClassCastException.
 */
package app.consumers

import android.view.View
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.fragment.BaseFragment
import rh.ProfileFragment

internal class ClickHandler(private val owner: BaseFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (owner as ProfileFragment).sendEvent(ProfileEvent.AboutClicked)
            else -> (owner as FlowFragment<*>).getFlowViewModel().reload()
        }
    }
}

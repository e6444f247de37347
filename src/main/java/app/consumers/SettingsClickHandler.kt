/*
 * Click listener: type 0 sends SettingsClicked from a ProfileFragment owner. Any other type ends
 * selection on a FlowFragment by hiding the selection toolbar, clearing the adapter selection,
 * removing its listener and clearing the selected item.
 */
package app.consumers

import android.view.View
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.fragment.BaseFragment
import rh.ProfileFragment

internal class SettingsClickHandler(private val owner: BaseFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (owner as ProfileFragment).sendEvent(ProfileEvent.SettingsClicked)
            else -> (owner as FlowFragment<*>).run {
                getSelectionToolbar().visibility = View.GONE

                getFlowAdapter().selection.run {
                    clear()
                    setListener(null)
                }

                setSelectedItem(null)
            }
        }
    }
}

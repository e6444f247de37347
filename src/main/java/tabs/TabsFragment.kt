// The tabs screen: its tab menu opens in a popup, and its controller refreshes the tabs.
package tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import updates.Updatable

class TabsFragment : Fragment() {
    private var popup: PopupWindow? = null
    private var tabs: TabLayout? = null

    /** Re-lays out the tab strip. */
    private val controller = object : Updatable {
        override fun update() {
            tabs?.requestLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TabLayout(inflater.context).also { tabs = it }

    fun popup(): PopupWindow = popup ?: PopupWindow(requireContext()).also { popup = it }

    fun controller(): Updatable = controller
}

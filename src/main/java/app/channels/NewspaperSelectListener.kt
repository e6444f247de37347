/*
 * On a tap, it sends the chosen publication's cid to the router fragment under the channels result
 * key, then navigates back. Without a router fragment, no result is sent but navigation still
 * happens.
 */
package app.channels

import adapters.ChannelsAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.evsanor.pressreader.android.core.catalog.Publication

class NewspaperSelectListener(private val channelsFragment: ChannelsFragment) : ChannelsAdapter.OnItemSelectedListener {
    override fun onSelect(newspaper: Publication) {
        channelsFragment.routerFragment?.setFragmentResult("channels", bundleOf("SELECTED_CID" to newspaper.cid))
        channelsFragment.navigateBack()
    }
}

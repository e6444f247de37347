/*
 * Applies a channels result to the fragment's views. The first time it creates an adapter wired to
 * a selection listener; later results only replace the items. It then binds the status view,
 * passing the text for an empty result.
 */
package app.channels

import adapters.ChannelsAdapter
import app.main.Resource
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.catalog.Publication
import status.bindResource

class ChannelsLoadedHandler(private val channelsFragment: ChannelsFragment) : Function1<Resource<out List<*>>, Unit> {
    override fun invoke(m1: Resource<out List<*>>) {
        with(channelsFragment) {
            // Both steps are skipped once the fragment has nulled these fields on view
            // destruction.
            channelsList?.let { list ->
                val adapter = list.adapter as? ChannelsAdapter
                if (adapter == null) {
                    ChannelsAdapter().apply {
                        setItems(m1.data)
                        listener = NewspaperSelectListener(this@with)
                    }.also { list.adapter = it }
                } else {
                    adapter.setItems(m1.data)
                }
            }
            loadingStatusView?.let { statusView ->
                bindResource(m1, statusView, null, getString(R.string.channels_empty_result))
            }
        }
    }
}

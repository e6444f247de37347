/*
 * Shows the channels whose ids arrive in the arguments, with a toolbar that tints as the list
 * scrolls, a close button and a retry button. Each onCreateView builds a fresh view model and
 * starts its load, wires the listeners, and observes results through ChannelsLoadedHandler, which
 * fills the list and binds the status view. The list and status view live in fields so that
 * handler can reach them; they are nulled when the view is destroyed, and the view model is
 * cleared at the same time.
 */
package app.channels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.viewmodel.CatalogViewModel
import app.inject.AppContext
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import di.ComponentImpl
import di.ComponentProvider
import com.evsanor.pressreader.android.fragment.BaseFragment
import java.util.Objects

class ChannelsFragment : BaseFragment() {
    /**
     * Set in onCreateView only when the provider returns a component; otherwise the first use
     * there throws because it was never initialized.
     */
    lateinit var viewModel: CatalogViewModel
    var channelsList: RecyclerView? = null
    var loadingStatusView: LoadingStatusView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers the hosting activity with the app's lifecycle tracker, and is skipped when no
        // activity is attached.
        activity?.let { AppContext.get().lifecycleTracker.track(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ComponentProvider.INSTANCE.component()?.let {
            viewModel = CatalogViewModel(
                Objects.requireNonNull(
                    app.main.ResourceProvider(requireContext()),
                    "Cannot return null from a non-@Nullable component method"
                )
            )
        }
        // Missing arguments or a missing key give an empty id list, which is still passed on to
        // loadChannels.
        val cids = arguments?.getStringArrayList("CHANNEL_CIDS")?.toList() ?: emptyList<String>()
        viewModel.loadChannels(cids)
        val view = inflater.inflate(R.layout.oem_channels, container, false)
        channelsList = view.findViewById(R.id.oem_channels_list)
        loadingStatusView = view.findViewById(R.id.oem_channels_loading_status_view)
        channelsList?.let { list ->
            val toolbar = view.findViewById<Toolbar>(R.id.oem_channels_toolbar)
            list.layoutManager = LinearLayoutManager(list.context)
            list.addOnScrollListener(ToolbarScrollListener(toolbar))
        }
        view.findViewById<View>(R.id.oem_channels_close).setOnClickListener(FragmentDismissClickListener(this, 0))
        loadingStatusView?.button?.setOnClickListener(ButtonClickListener(this, 0))
        // Using the view's lifecycle owner stops updates once the view is destroyed.
        viewModel.resultsLiveData.observe(viewLifecycleOwner, ChannelsObserver(ChannelsLoadedHandler(this)))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulled so that late callbacks skip UI work and the old views are not kept alive.
        channelsList = null
        loadingStatusView = null
        // The next view makes its own view model, so this one's loads end with its view.
        viewModel.onCleared()
    }

    companion object
}

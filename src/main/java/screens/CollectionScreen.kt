// The collections screen: the collections of a collection id (or the configured user's), by name.
package screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsanor.pressreader.android.fragment.BaseFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.DispatchHandler
import app.inject.AppContext
import app.main.Resource
import app.main.ResourceProvider
import catalog.CollectionsViewModel
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

class CollectionScreen : BaseFragment() {

    /**
     * The adapter belongs to the fragment, so each RecyclerView built in onCreateView is given
     * this same instance.
     */
    val adapter = CollectionsAdapter()

    /** True once the first list has been shown. */
    var itemsLoaded = false
        /**
         * Only onItemsLoaded sets this, and nothing here sets it back to false.
         */
        private set

    lateinit var viewModel: CollectionsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CollectionScreen.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The model is scoped to this fragment. The factory ignores modelClass and builds a
        // CollectionsViewModel, hence the unchecked cast.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                CollectionsViewModel(ResourceProvider(requireContext()), AppContext.getInstance().appConfig) as T
        })[CollectionsViewModel::class.java]
        // Only Success states are handed on, with their data. Loading and error states are passed
        // over here.
        viewModel.collectionsState.observe(viewLifecycleOwner) { state ->
            if (state is Resource.Success) DispatchHandler(this, 1).accept(state.data)
        }
        // A missing argument reads as "", which newInstance documents as listing the configured
        // user's collections.
        viewModel.init(requireArguments().getString(ARG_ID, ""), null, null)
    }

    fun onItemsLoaded() {
        itemsLoaded = true
    }

    /** One row per collection, showing its name. */
    class CollectionsAdapter : RecyclerView.Adapter<CollectionsAdapter.Holder>() {
        private val items = ArrayList<Collection>()

        /**
         * Clears the rows, then keeps only elements that are Collection: a list of three holding
         * one String yields two rows.
         */
        fun setItems(list: List<*>) {
            items.clear()
            list.filterIsInstanceTo(items)
        }

        class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

        /**
         * Each row is a bare TextView built in code, with no layout file.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.view.text = items[position].name
        }
    }

    companion object {
        /**
         * newInstance writes this key and onViewCreated reads it.
         */
        const val ARG_ID = "collection_id"

        /** The screen for the collections of the id; an empty id lists the configured user's collections. */
        @JvmStatic
        fun newInstance(collectionId: String) = CollectionScreen().apply { arguments = Bundle().apply { putString(ARG_ID, collectionId) } }
    }
}

// The publications list for one filter (a hub section's "see all"): the rows of PublicationsListViewModel's search state, one line each.
package app.publications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.main.Resource
import app.navigation.Navigation
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.ft.ftepaper.android.R
import di.ComponentImpl
import di.ComponentProvider
import publications.hub.PublicationsListViewModel
import publications.hub.SearchResult

class PublicationsFilterListFragment : BaseHubFragment() {

    private lateinit var viewModel: PublicationsListViewModel

    /** The book opens started from the rows; cleared with the view. */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override val title: String
        get() = viewModel.filter?.title ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_publications_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = (ComponentProvider.INSTANCE.component() as ComponentImpl).viewModelFactoryProvider.get()
        viewModel = ViewModelProvider(viewModelStore, factory)[PublicationsListViewModel::class.java]
        setUpViews()
        viewModel.searchState.observe(viewLifecycleOwner) { render(it) }
        viewModel.searchResult.observe(viewLifecycleOwner) { if (it !is Resource.Empty) render(it) }
        if (viewModel.filter == null) {
            viewModel.applyFilter(requireArguments().getParcelable(ARG_FILTER)!!, false, false)
            viewReady()
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun viewReady() {
        viewModel.search(viewModel.filter?.searchText ?: "")
    }

    private fun render(state: Resource<SearchResult>) {
        val view = view ?: return
        val items = state.data?.hubItems ?: emptyList()
        view.findViewById<TextView>(R.id.publications_list_loading_status_view).text = when {
            state is Resource.Error -> state.message
            state is Resource.Loading -> getString(R.string.hub_loading)
            items.isEmpty() -> getString(R.string.publications_list_empty)
            else -> ""
        }
        val list = view.findViewById<LinearLayout>(R.id.publications_list_view)
        list.removeAllViews()
        for (row in items) {
            val line = layoutInflater.inflate(R.layout.item_hub_publication, list, false) as TextView
            when (row) {
                is HubItemView.Publication -> {
                    val publication = row.item.publication
                    line.text = publication.title
                    line.setOnClickListener { PublicationFragment.open(requireContext(), publication.cid, publication.title) }
                }
                is HubItemView.Book -> {
                    line.text = row.item.title
                    line.setOnClickListener { books.BookRepository(viewModel.booksRepository).openWithAccessCheck(row.item, requireActivity(), Navigation.getRouterFragment(requireActivity())!!, disposables) }
                }
                else -> continue
            }
            list.addView(line)
        }
    }

    companion object {
        private const val ARG_FILTER = "filter"

        /** Opens the list for the filter on the launcher's router. */
        fun open(context: Context, filter: NewspaperFilter) {
            Navigation.getRouterFragment(context)?.showFragment(PublicationsFilterListFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_FILTER, filter) }
            })
        }
    }
}

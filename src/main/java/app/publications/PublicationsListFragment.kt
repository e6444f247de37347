/*
 * Fragment that shows a filtered hub list of publications and books. On view creation it builds
 * its view model, applies any filter from its arguments, wires the toolbar, filter view and list,
 * and observes search results. Each result is first submitted to the HubAdapter, and setViewMode
 * then rebuilds the shown rows as an optional co-branding entry, the publication rows and the book
 * rows. renderItems passes the result's filter facets to the toolbar and falls back to the base
 * class while no result exists. viewModelProvider must be set in onAttach before onViewCreated
 * reads it, and listView is non-null only between onViewCreated and onDestroyView.
 */
package app.publications

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsListView
import com.evsanor.pressreader.android.view.LoadingStatusView
import di.ComponentImpl
import di.ComponentProvider
import app.inject.ServiceLocator
import app.ui.doOnTopReady
import app.view.misc.Origin
import app.view.misc.bindLoadingStatus
import com.evsanor.pressreader.android.publications.adapter.HubAdapter
import publications.hub.BaseFilterViewModel
import publications.hub.PublicationsListViewModel
import publications.hub.SearchResult
import app.main.Resource
import app.navigation.Navigator
import app.layout.DisplayItem
import app.layout.LayoutMode

class PublicationsListFragment : BaseHubFragment() {

    companion object;

    /**
     * Factory taken from the app component in onAttach; onViewCreated needs it to build the view
     * model.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Set in onViewCreated, so filterViewModel, title and both listeners must not be used before
     * then.
     */
    private lateinit var viewModel: PublicationsListViewModel

    /**
     * Holds the list only while the view exists, so every use goes through a safe call.
     */
    private var listView: PublicationsListView? = null

    /**
     * Last mode given to setViewMode, reused on each new search result so the list keeps that
     * mode.
     */
    private var layoutMode = LayoutMode.Grid

    override val filterViewModel: BaseFilterViewModel
        get() = viewModel

    /**
     * Falls back to an empty string when the view model has no service title.
     */
    override val title: String
        get() = viewModel.serviceTitle ?: ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolved here so the factory is ready before the view is created.
        viewModelProvider = (ComponentProvider.INSTANCE.component() as ComponentImpl).viewModelFactoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_publications_list, container, false)
    }

    /** The book opens started from the rows; cleared with the view. */
    private val bookOpens = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Clears pending book opens and drops the list reference, so later callbacks see null and skip
     * list work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bookOpens.clear()
        listView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment's own store rather than to the activity.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get<PublicationsListViewModel>(PublicationsListViewModel::class.java)

        val filter = args.getParcelable<NewspaperFilter>("filter")

        // A filter is applied only if one was passed in; absent haveIssues or onlyTitles flags
        // read as false.
        if (filter != null) {
            viewModel.applyFilter(filter, args.getBoolean("haveIssues"),
                    args.getBoolean("onlyTitles"))
        }

        super.setUpViews()

        setViewMode(layoutMode)

        viewModel.run {
            navigationEvents.observe(viewLifecycleOwner, Observer<Void> { viewReady() })
            searchResult.observe(viewLifecycleOwner, Observer { newspapersLoaded(it) })
            coBrandingState.observe(viewLifecycleOwner, Observer { onCoBrandingLoaded(it) })
        }

        // With sessions enabled, renderItems runs at once; without a result yet, it defers to the
        // base class.
        if (ServiceLocator.current().buildSession().sessionManager.isEnabled) {
            renderItems(null, false)
        }

        val toolbar = view.findViewById<PublicationsListToolbar>(R.id.publications_list_toolbar)
        setToolbar(toolbar)

        setFilterView(view.findViewById(R.id.filter_view))

        listView = view.findViewById(R.id.publications_list_view)
        // Only a true hasFreeAccess enables this; null counts as false.
        listView?.haveIssues = viewModel.hasFreeAccess == true

        // Refresh goes to ListRefreshListener, and book rows open through the repository with an
        // access check, tracked in bookOpens so that onDestroyView clears them.
        listView?.listener = ListRefreshListener(this)
        (listView?.itemsRecycler?.adapter as? HubAdapter)?.onBookClick = { book ->
            books.BookRepository(viewModel.booksRepository).openWithAccessCheck(book, requireActivity(), app.navigation.Navigation.getRouterFragment(requireActivity())!!, bookOpens)
        }

        // When categories may not show search, filters whose id starts with category., language.,
        // country. or books. hide it; for example, "category.news" gives false. Otherwise only the
        // details-search flag decides.
        val isSearchEnabled =
                if (!view.resources.getBoolean(R.bool.publications_toolbar_show_search_in_categories)) {
                    val currentFilter = viewModel.currentFilter
                    val isNotSpecial = currentFilter.id.run {
                        startsWith("category.") ||
                                startsWith("language.") ||
                                startsWith("country.") ||
                                startsWith("books.")
                    } != true

                    isNotSpecial && view.resources.getBoolean(R.bool.publications_details_search_enabled)
                } else {
                    view.resources.getBoolean(R.bool.publications_details_search_enabled)
                }

        toolbar.setSearchIconVisible(isSearchEnabled)
        // Once the toolbar reports that its top is ready, the list is offset by the start section
        // spacing.
        toolbar.doOnTopReady {
            val top = it.resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
            listView?.setTopOffset(top)
        }

        toolbar.setOnBackClickListener(BackClickListener(this))

        val loadingStatus = view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view)
        loadingStatus?.button?.setOnClickListener { onRetryClicked() }

        val filterListener = toolbar.getListener()
        toolbar.setDetailsListener(DetailsListener(this, filterListener))
    }

    override fun viewReady() {}

    /** A new search result: the list is drawn again in the current mode. */
    override fun newspapersLoaded(result: Resource<*>?) {
        val adapter = listView?.itemsRecycler?.adapter as? HubAdapter
        // Items stay null unless the resource's data is a SearchResult; in that case the current
        // list is just redrawn.
        val items = (result?.data as? SearchResult)?.hubItems
        // The adapter takes the result's rows first; setViewMode then adds co-branding and books.
        if (adapter != null && items != null) {
            // setViewMode runs in the commit callback, so it reads the adapter's currentList only
            // after the new rows are in place.
            adapter.submitList(items) { setViewMode(layoutMode) }
        } else {
            setViewMode(layoutMode)
        }
        // Refreshes the toolbar facets from the newest result.
        renderItems(null, false)
    }

    /**
     * Stores the mode, then rebuilds rows only when a view exists and the result is neither null
     * nor Empty.
     */
    fun setViewMode(mode: LayoutMode) {
        layoutMode = mode

        val view = view

        val searchResultResource = viewModel.searchResult.value
        if (view != null && searchResultResource != null && searchResultResource !is Resource.Empty) {

            if (searchResultResource is Resource.Success) {
                val list = listView
                        ?.itemsRecycler
                        ?.adapter as? HubAdapter

                // Rows of type 16 are removed from the adapter's current list; with no adapter,
                // the publications list starts empty.
                val publications = list?.currentList
                        ?.filter { item ->
                            item.type != 16
                        }
                        ?.toMutableList() ?: mutableListOf<HubItemView<*>>()

                val searchResult = searchResultResource.data
                val coBrandingConfiguration = searchResult?.coBrandingConfiguration
                val coBrandingView =
                        if (coBrandingConfiguration != null) listOf(HubItemView.CoBranding(coBrandingConfiguration))
                        else emptyList<HubItemView<*>>()

                // The order is co-branding, then publications, then books; for example, a
                // configuration with 5 publications and 2 books gives 8 rows.
                val displayItems =  coBrandingView + publications + (searchResult?.bookItems ?: emptyList<HubItemView<*>>())

                listView?.setItems(displayItems, viewModel.serviceCode, viewModel.currentFilter.region)

                // Runs on each successful rebuild with the current filter.
                Navigator.open(requireActivity(), viewModel.currentFilter, null)

                // Shown only for an empty list when the arguments ask for it; the dialog is not
                // cancelable, so it closes only through OK, which RetryActionListener handles.
                if (displayItems.isEmpty() && args.getBoolean("showPopupOnMissingContent", false)) {
                    AlertDialog.Builder(requireActivity())
                            .setCancelable(false)
                            .setMessage(getString(R.string.deeplink_content_not_found))
                            .setPositiveButton(requireActivity().getString(R.string.btn_ok), RetryActionListener(this))
                            .show()
                }

            }

            // Loading status is bound only for a first page at offset 0; a resource without data
            // skips this step.
            if (searchResultResource.data?.offset == 0) {
                bindLoadingStatus(searchResultResource, view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view), null)
            }

        }
    }

    /**
     * Falls back to the base rendering while no result exists, and otherwise returns early when
     * the result carries no data.
     */
    override fun renderItems(items: List<DisplayItem>?, addToHistory: Boolean) {
        val searchResult = viewModel.searchResult.value

        if (searchResult == null || searchResult is Resource.Empty) {
            super.renderItems(items, addToHistory)
            return
        }


        val searchResultResource = searchResult as? Resource<SearchResult> ?: return

        val sr = searchResultResource.data ?: return

        // layoutItems is passed only when addToHistory is true, and the origin is HOME only if the
        // parent's arguments contain IS_HOME; missing book categories become an empty list.
        toolbar?.setup(
                filterHost = filterViewModel,
                searchFilter = sr.filter,
                countries = sr.countries,
                categories = sr.categories,
                languages = sr.languages,
                regions = sr.regions,
                layoutItems = items.takeIf { addToHistory },
                filterOrigin = if (parentFragment?.arguments?.containsKey("IS_HOME") == true) Origin.HOME else Origin.EXPLORE,
                customCategories = sr.customCategories,
                bookCategories = sr.bookCategories ?: emptyList(),
                hideFilters = sr.hideFilters)
    }

    /**
     * On refresh, a book filter with a stored query reruns that search once and skips the
     * collection reload. Otherwise, a collection filter that has a service and filter reloads its
     * issues through a SearchResultMapper, and with neither case the refresh does nothing.
     */
    class ListRefreshListener(private val fragment: PublicationsListFragment) : PublicationsListView.Listener {
        override fun onRefresh(view: PublicationsListView) {
            val viewModel = fragment.viewModel

            if (viewModel.isBookFilter()){
                val currentQuery = viewModel.lastQuery
                if (currentQuery != null){
                    viewModel.search(currentQuery)
                    // Clearing the query makes the next refresh fall through to the collection
                    // reload.
                    viewModel.lastQuery = null
                    return
                }
            }

            if (viewModel.hasCollectionFilter()){
                viewModel.getServiceAndFilter()?.let {
                    viewModel.bookLoader.observeIssues(it, publications.hub.SearchResultMapper(viewModel, viewModel.searchState))
                }
            }
        }
    }
}

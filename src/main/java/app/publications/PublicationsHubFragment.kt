// The publications hub screen: the sections of the server's hub configuration, as PublicationsHubViewModel builds them.
package app.publications

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.events.ServiceChangedEvent
import app.inject.AppContext
import di.ComponentImpl
import di.ComponentProvider
import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.ft.ftepaper.android.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorLogger
import publications.hub.PublicationsHubViewModel
import publications.hub.FeaturedHotSpotLoader.loadFeaturedHotSpots
import publications.hub.initBrazeCards

class PublicationsHubFragment : BaseHubFragment() {

    lateinit var viewModel: PublicationsHubViewModel

    private val disposables = CompositeDisposable()

    private var argumentsRead = false

    override val title: String
        get() = AppContext.getInstance().serviceManager.currentService?.name ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_publications_hub, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = AppContext.getInstance()
        viewModel = ViewModelProvider(this, (ComponentProvider.INSTANCE.component() as ComponentImpl).viewModelFactoryProvider.get())[PublicationsHubViewModel::class.java]
        setUpViews()
        // On a first start the device registers meanwhile: the title then takes up its service's name.
        disposables.add(bus.EventBus.listen(ServiceChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { setUpViews() })
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.hubState.collect { render(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationFlow.collect { navigate(it) }
        }
        // Braze's content cards become the hub's banners while the hub is shown.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.initBrazeCards() }
        // The featured content (a documents service's or a hot spot's) loads while the hub is shown; its rows follow.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { viewModel.loadFeaturedHotSpots() }
        // The sections come from the server's hub configuration; a failed read leaves none, and the
        // hub then shows its error.
        disposables.add(Completable.fromAction { PubHubConfiguration.load(app.serviceManager.currentService) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { ErrorLogger.log(it) }
            .onErrorComplete()
            .subscribe { viewReady() })
    }

    override fun viewReady() {
        // Launch or deep-link arguments become a filter chain, once per hub (not again when its view comes back).
        if (!argumentsRead) {
            argumentsRead = true
            arguments?.let { viewModel.processFilterArgs(it, getString(R.string.magazines), getString(R.string.newspapers)) }
        }
        viewModel.loadData()
        viewModel.refreshHub()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** Opens the screen a hub action names; the lists of the launch or deep-link arguments say when they find nothing. */
    private fun navigate(action: PublicationsHubViewModel.HubAction) {
        val context = context ?: return
        when (action) {
            is PublicationsHubViewModel.HubAction.OnSearchClicked -> PublicationsListFragment.open(context, action.filter, true)
            is PublicationsHubViewModel.HubAction.OnFilterClicked -> PublicationsListFragment.open(context, action.filter, true)
            is PublicationsHubViewModel.HubAction.OpenOrder -> PublicationFragment.open(context, action.cid, null)
            else -> {}
        }
    }

    /** One line per header and per publication of the hub's rows. */
    private fun render(state: Resource<List<HubItemView<*>>>) {
        val view = view ?: return
        val status = view.findViewById<TextView>(R.id.hub_status)
        val list = view.findViewById<LinearLayout>(R.id.hub_items)
        list.removeAllViews()
        status.visibility = if (state is Resource.Success) View.GONE else View.VISIBLE
        status.text = when (state) {
            is Resource.Error -> state.message
            is Resource.Loading -> getString(R.string.hub_loading)
            else -> ""
        }
        for (row in state.data ?: emptyList()) {
            when (val item = row.item) {
                is HubItem.NewspaperFilter -> if (row is HubItemView.PublicationsHeader) {
                    addLine(list, row.title, true)
                    if (row.hasMore) addSeeAll(list, item.filter)
                }
                is HubItem.Text -> addLine(list, item.text, true)
                is List<*> -> {
                    item.filterIsInstance<HubItem.Newspaper>().forEach { addLine(list, it.publication.title ?: "", false, it.publication) }
                    item.filterIsInstance<HubItem.SingleBook>().forEach { addBook(list, it.book) }
                }
            }
        }
    }

    /** A section header's "see all": opens the list for the section's filter. */
    private fun addSeeAll(list: LinearLayout, filter: NewspaperFilter) {
        val line = layoutInflater.inflate(R.layout.item_hub_publication, list, false) as TextView
        line.text = getString(R.string.publications_list_see_all)
        line.setOnClickListener { PublicationsListFragment.open(requireContext(), filter) }
        list.addView(line)
    }

    /** A book of the Books section: opens as a row of the books list does (the access check, then the licence). */
    private fun addBook(list: LinearLayout, book: Publication) {
        val line = layoutInflater.inflate(R.layout.item_hub_publication, list, false) as TextView
        line.text = book.title
        line.setOnClickListener {
            val repository = ViewModelProvider(this, (ComponentProvider.INSTANCE.component() as ComponentImpl).viewModelFactoryProvider.get())[publications.hub.PublicationsListViewModel::class.java].booksRepository
            disposables.add(io.reactivex.rxjava3.core.Single.fromCallable { repository.loadBook(book.cid).blockingGet() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ books.BookRepository(repository).openWithAccessCheck(it, requireActivity(), app.navigation.Navigation.getRouterFragment(requireActivity())!!, disposables) }, { ErrorLogger.log(it) }))
        }
        list.addView(line)
    }

    private fun addLine(list: LinearLayout, text: String, header: Boolean, publication: Publication? = null) {
        val line = layoutInflater.inflate(if (header) R.layout.item_hub_header else R.layout.item_hub_publication, list, false) as TextView
        line.text = text
        publication?.let { p -> line.setOnClickListener { PublicationFragment.open(requireContext(), p.cid, p.title) } }
        list.addView(line)
    }

    companion object {
        /** The hub with the launch intent's extras and its deep link's query parameters as arguments. */
        fun withArguments(intent: Intent): PublicationsHubFragment = PublicationsHubFragment().apply {
            arguments = Bundle(intent.extras ?: Bundle()).apply {
                intent.data?.let { link -> link.queryParameterNames.forEach { putString(it, link.getQueryParameter(it)) } }
            }
        }
    }
}

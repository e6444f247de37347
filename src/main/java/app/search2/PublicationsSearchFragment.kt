// PublicationsSearchFragment: the search screen: a search box whose text runs the search view model's
// publication, article, interest and book searches, and what they find.
package app.search2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.main.Resource
import articlesearch.ArticleSearchQuery
import books.BookRepository
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.ft.ftepaper.android.R
import di.ComponentImpl
import di.ComponentProvider
import model.Article
import publications.hub.SearchViewModel2

class PublicationsSearchFragment : BaseFragment() {

    /**
     * This is assigned in onViewCreated; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SearchViewModel2

    /**
     * The layout is inflated without attaching it to the container; every list and search box id
     * used below comes from it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_publications_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is scoped to this fragment's viewModelStore and created by the app
        // component's factory, so the fragment gets the same instance back for as long as that
        // store lives.
        viewModel = ViewModelProvider(viewModelStore, (ComponentProvider.INSTANCE.component() as ComponentImpl).viewModelFactoryProvider.get())
            .get(SearchViewModel2::class.java)
        // There is one plain-text adapter per result list. Each starts empty and is filled only by
        // the observers set up in showResults.
        val titles = ArrayAdapter<String>(view.context, android.R.layout.simple_list_item_1)
        view.findViewById<ListView>(R.id.search_results).adapter = titles
        val articles = ArrayAdapter<String>(view.context, android.R.layout.simple_list_item_1)
        view.findViewById<ListView>(R.id.article_results).adapter = articles
        val interests = ArrayAdapter<String>(view.context, android.R.layout.simple_list_item_1)
        view.findViewById<ListView>(R.id.interest_results).adapter = interests
        val books = ArrayAdapter<String>(view.context, android.R.layout.simple_list_item_1)
        view.findViewById<ListView>(R.id.book_results).adapter = books
        // A found title opens its publication, a found article its article screen, a found book as a books-list row does.
        view.findViewById<ListView>(R.id.search_results).setOnItemClickListener { _, _, position, _ ->
            viewModel.searchResults3.value?.data?.newspapers?.data?.getOrNull(position)?.let { app.publications.PublicationFragment.open(requireContext(), it.cid, it.title) }
        }
        // The position indexes the items filtered to Article exactly as showResults filters them,
        // so rows and articles line up. A position out of range gives null, and nothing opens.
        view.findViewById<ListView>(R.id.article_results).setOnItemClickListener { _, _, position, _ ->
            viewModel.searchResults2.value?.data?.items?.filterIsInstance<Article>()?.getOrNull(position)?.let { app.articledetails.ArticleDetailsFragment.open(requireContext(), it) }
        }
        view.findViewById<ListView>(R.id.book_results).setOnItemClickListener { _, _, position, _ ->
            viewModel.bookResults.value?.data?.getOrNull(position)?.let {
                // Access is checked before the book opens. The router fragment must exist, or the
                // !! throws.
                BookRepository(viewModel.booksRepository).openWithAccessCheck(it, requireActivity(), app.navigation.Navigation.getRouterFragment(requireActivity())!!, io.reactivex.rxjava3.disposables.CompositeDisposable())
            }
        }
        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher and do
        // nothing.
        view.findViewById<EditText>(R.id.search_query).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Every edit reruns the searches with the whole text, including an empty one.
                viewModel.setQuery(s.toString(), false)
                viewModel.searchArticles(ArticleSearchQuery(s.toString(), "Articles"))
                viewModel.searchInterests(s.toString())
                // The book search runs only if bookSearchEnabled is true at the moment of the
                // edit, so edits made before the availability check answers skip books.
                if (viewModel.bookSearchEnabled) viewModel.searchBooks(s.toString())
            }
        })
        // Whether books can be searched comes first: LoadStateUpdater turns the book search on and
        // starts the view model, LoadFailureHandler starts it without books; the results show after.
        viewModel.disposables.add(viewModel.booksRepository.isBooksAvailable()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                publications.hub.LoadStateUpdater(viewModel, false)(it)
                // showResults is reached on both the success path and the failure path, so the
                // lists fill whether or not books are available.
                showResults(titles, articles, interests, books)
            }, {
                publications.hub.LoadFailureHandler(viewModel, false)(it)
                showResults(titles, articles, interests, books)
            }))
        // Opened for a publication's search results: its title is the search text.
        arguments?.getString("search_text")?.let { view.findViewById<EditText>(R.id.search_query).setText(it) }
    }

    /** Shows the view model's results; its result sources are set when it starts. */
    fun showResults(titles: ArrayAdapter<String>, articles: ArrayAdapter<String>, interests: ArrayAdapter<String>, books: ArrayAdapter<String>) {
        // Each observer clears its list first, so any result that is not a Success empties it, and
        // only a Success refills it.
        viewModel.searchResults3.observe(viewLifecycleOwner) { result ->
            titles.clear()
            if (result is Resource.Success) {
                // orEmpty treats a missing newspaper list as no titles rather than failing.
                titles.addAll(result.data.newspapers.data.orEmpty().map { it.title })
            }
        }
        viewModel.searchResults2.observe(viewLifecycleOwner) { result ->
            articles.clear()
            if (result is Resource.Success) {
                // Only Article items become rows, matching the article click handler's filter so
                // that positions agree.
                articles.addAll(result.data.items.filterIsInstance<Article>().map { it.title })
            }
        }
        viewModel.interestResults.observe(viewLifecycleOwner) { result ->
            interests.clear()
            if (result is Resource.Success) {
                // Interest rows show each found item's title; these rows have no click handler.
                interests.addAll(result.data.map { it.title })
            }
        }
        viewModel.bookResults.observe(viewLifecycleOwner) { result ->
            books.clear()
            if (result is Resource.Success) {
                // The book rows follow the order of bookResults, which the book click handler
                // indexes by position.
                books.addAll(result.data.map { it.title })
            }
        }
    }
}

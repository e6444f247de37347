// PublicationsSearchFragment: the publication search screen: a search box whose text runs the paged search and the titles it finds.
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
import app.main.Resource
import app.paging.SearchPager
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.ft.ftepaper.android.R

class PublicationsSearchFragment : BaseFragment() {

    val searchManager = PublicationsSearchManager()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_publications_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titles = ArrayAdapter<String>(view.context, android.R.layout.simple_list_item_1)
        view.findViewById<ListView>(R.id.search_results).adapter = titles
        view.findViewById<EditText>(R.id.search_query).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = searchManager.search(s.toString(), SearchPager.Sorting.Relevance)
        })
        searchManager.resultState.observe(viewLifecycleOwner) { result ->
            titles.clear()
            if (result is Resource.Success) {
                titles.addAll(result.data.newspapers.data.orEmpty().map { it.title })
            }
        }
        // Opened for a publication's search results: its title is the search text.
        arguments?.getString("search_text")?.let { view.findViewById<EditText>(R.id.search_query).setText(it) }
    }

    override fun onDestroy() {
        searchManager.disposeSearches()
        searchManager.subscription.dispose()
        super.onDestroy()
    }
}

// A screen's model that holds a publications search result.
package publications.hub

import androidx.lifecycle.LiveData
import app.results.SearchResult

interface SearchResultsHost {
    fun getResults(): LiveData<SearchResult>
}

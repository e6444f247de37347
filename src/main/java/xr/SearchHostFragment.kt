// The screen that hosts a search: a query picked from its suggestions opens the publication search.
package xr

import android.content.Intent
import app.inject.AppContext
import com.evsanor.pressreader.android.fragment.BaseFragment

class SearchHostFragment : BaseFragment() {

    inner class SearchHostViewModel {
        fun onEvent(event: SearchEvents) {
            if (event is SearchEvents.QuerySelected) {
                AppContext.getInstance().navigationController.showSearchResults(getRouterFragment(), Intent().putExtra("search_text", event.query))
            }
        }
    }

    val viewModel = SearchHostViewModel()
}

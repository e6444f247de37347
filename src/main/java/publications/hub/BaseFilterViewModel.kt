// The base of the view models behind a filtered publications list: the filter shown and the search run for it.
package publications.hub

import androidx.lifecycle.ViewModel
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

abstract class BaseFilterViewModel : ViewModel() {

    abstract val currentFilter: NewspaperFilter

    abstract fun search(query: String)
}

/*
 * Maps a loaded list, which must be a List of Publication, to whatever
 * PublicationLists.applyFilter returns for the filter's type.
 */
package app.search2

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.PublicationLists

class FilterListMapper(val filter: NewspaperFilter): (Any?) -> Any? {
    override fun invoke(list: Any?): Any? {
        return PublicationLists.applyFilter(list as List<Publication>, filter.type, 2)
    }
}

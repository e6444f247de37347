// NewspaperListMapper: applies a NewspaperListFilter to each loaded list.
package app.search2

import com.evsanor.pressreader.android.core.catalog.Publication
import io.reactivex.rxjava3.functions.Function

internal class NewspaperListMapper(private val listFilter: NewspaperListFilter) : Function<MutableList<Publication>, MutableList<Publication>> {
    /**
     * The filter is invoked on each emitted list, and whatever list it returns is passed on,
     * whether the same instance or a new one.
     */
    override fun apply(list: MutableList<Publication>): MutableList<Publication> = listFilter(list)
}

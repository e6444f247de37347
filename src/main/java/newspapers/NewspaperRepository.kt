// NewspaperRepository: the catalogue's publications, one by cid or those a filter selects, read in the background; and their orders.
package newspapers

import app.inject.AppContext
import app.main.Optional
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class NewspaperRepository {

    /** The publication with this cid in the known services' catalogues, or an empty Optional. */
    fun getNewspaper(cid: String?): Single<Optional<Publication?>> = Single.fromCallable {
        Optional.of<Publication?>(cid?.let { AppContext.get().catalog().filter(NewspaperFilter(cid = it, includeHidden = true)).firstOrNull() })
    }.subscribeOn(Schedulers.io())

    fun getNewspapers(filter: NewspaperFilter): Single<List<Publication>> =
        Single.fromCallable { AppContext.get().catalog().filter(filter) }.subscribeOn(Schedulers.io())

    /** The catalogue's own order, then by title. */
    class DefaultComparator : Comparator<Publication> {
        override fun compare(a: Publication, b: Publication): Int =
            compareValuesBy(a, b, { it.sortOrder }, { it.title })
    }

    /** Newest issue first. */
    class DateComparator : Comparator<Publication> {
        override fun compare(a: Publication, b: Publication): Int = compareValues(b.issueDate, a.issueDate)
    }

    /** Best rank (lowest) first. */
    class RateComparator : Comparator<Publication> {
        override fun compare(a: Publication, b: Publication): Int = a.rank.compareTo(b.rank)
    }
}

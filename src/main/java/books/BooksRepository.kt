// The current service's books: the Book titles of its catalogue, loaded in the background.
package books

import app.inject.AppContext
import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.core.catalog.Publication
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.ErrorLogger

class BooksRepository {

    private var state: Resource<BooksPage> = Resource.Empty()

    private val disposables = CompositeDisposable()

    private val booksSource = BooksSource()

    /** The source of the service's books, whose changes the hub follows. */
    fun getBooksSource(): BooksSource = booksSource

    fun booksState(): Resource<BooksPage> = state

    /** Books can be shown once a load has found some. */
    fun isAvailable(): Boolean = state.data?.books?.isNotEmpty() == true

    /** Starts the load unless one ran already; [onLoaded] runs on the main thread when it ends. */
    fun loadBooks(onLoaded: () -> Unit) {
        if (state !is Resource.Empty) return
        state = Resource.Loading()
        val filter = NewspaperFilters.createBooks()
        AppContext.getInstance().serviceManager.currentService?.let { filter.forService(it) }
        disposables.add(Single.fromCallable { BooksPage(AppContext.getInstance().catalog().filter(filter), null) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                state = Resource.Success(page, false)
                bus.EventBus.post(events.BooksEvent())
                booksSource.changes.onNext(app.main.ConnectivityUtils.isNetworkConnected())
                onLoaded()
            }, { error ->
                ErrorLogger.log(error)
                state = Resource.Error(error.message ?: "", true)
                onLoaded()
            }))
    }

    /** Loads the books unless a load ran already. */
    fun load() = loadBooks {}

    /** Forgets the books, so the next load asks the catalogue again. */
    fun refresh() {
        clear()
    }

    fun clear() {
        disposables.clear()
        state = Resource.Empty()
    }
}

/** One page of the service's books and the token of the next page (null on the last one). */
data class BooksPage(val books: List<Publication>, val nextPageToken: String?)

/** The books source: each load of the books tells its changes whether the network was up. */
class BooksSource {
    val changes: io.reactivex.rxjava3.subjects.PublishSubject<Boolean> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    fun getChanges(): io.reactivex.rxjava3.core.Observable<Boolean> = changes
}

package app.books

import app.inject.AppContext
import bookaccess.BookAccess
import mapping.BooksLocalDataSource
import mapping.BooksRemoteDataSource
import booksremote.LicenseRemoteDataSource
import booksremote.MyLibraryRemoteDataSource
import booksremote.PurchaseRemoteDataSource
import booksrepository.BooksRepository
import booktags.BookTag
import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.booksFilter
import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPurchaseProduct
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookRenewLicense
import com.evsanor.pressreader.android.core.catalog.books.data.model.BooksId
import com.evsanor.pressreader.android.core.catalog.books.data.model.License
import com.evsanor.pressreader.android.core.catalog.books.data.model.MyLibraryBookSingleItem
import com.evsanor.pressreader.android.core.catalog.defaultBooksFilter
import device.DeviceTypes
import endpoints.BooksEndpoint
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import library.LocalBook
import timber.log.Timber

/**
 * Implements BooksRepository by delegating to five remote and local data sources. It keeps in
 * memory the licensed books, the banner list, the featured page and the books-availability flag.
 * clear() resets all of these except the licensed books.
 */
class DefaultBooksRepository(
    private val booksRemoteDataSource: BooksRemoteDataSource,
    private val booksLocalDataSource: BooksLocalDataSource,
    private val licenseRemoteDataSource: LicenseRemoteDataSource,
    private val purchaseRemoteDataSource: PurchaseRemoteDataSource,
    private val booksMyLibraryRemoteDataSource: MyLibraryRemoteDataSource
) : BooksRepository {

    /**
     * Books the user holds effective licenses for. Filled once by the first successful
     * loadBooksWithCache and then reused. clear() does not reset it. Until it is filled,
     * hasLicense answers false.
     */
    private var cachedBooks: List<Book>? = null
    /**
     * Banner books written by loadBooksForBannerSync and returned by getBannerBooks. It is either
     * empty or holds at least the page size used when it was loaded.
     */
    var books: List<Book> = emptyList()

    /**
     * Moves from Empty to Loading when loadFeatured starts. On success it becomes Success; on
     * error it returns to Empty so another loadFeatured call can retry.
     */
    var featuredResult: Resource<BookPagedResult> = Resource.Empty()

    /**
     * Holds the featured-load subscription so that clear() can dispose it before its callbacks
     * run.
     */
    private val disposables = CompositeDisposable()
    /**
     * Volatile because it is written from the io thread inside isBooksAvailable's doOnSuccess and
     * read by later callers on other threads.
     */
    @Volatile
    private var availableResult: Resource<Boolean> = Resource.Empty()

    /**
     * Picks the preview content id only when preferPreview is set and the preview has an id;
     * otherwise it uses the full content id. For example, with preferPreview true, no preview, and
     * content id "42", the license for "42" is loaded. With neither id, the result is an error
     * Single, not a thrown exception.
     */
    override fun loadLicense(book: Book, preferPreview: Boolean): Single<License> {
        val content = book.content
        val previewContent = book.previewContent
        val bookContentId = if (preferPreview && previewContent?.id != null) {
            previewContent.id
        } else if (content?.id != null) {
            content.id
        } else {
            ""
        }
        // An empty id is treated the same as a missing one and ends in the "No content" error.
        if (!bookContentId.isNullOrEmpty()) {
            return licenseRemoteDataSource.loadLicense(bookContentId)
        }
        return Single.error(Exception("No content"))
    }

    /**
     * Disposing the subscriptions before resetting featuredResult means a featured load that is
     * still pending can no longer overwrite the reset state or call its completion.
     */
    override fun clear() {
        books = emptyList()
        disposables.clear()
        availableResult = Resource.Empty()
        featuredResult = Resource.Empty()
    }

    override fun loadBooksByIds(booksId: BooksId): Single<List<Book>> {
        return booksRemoteDataSource.getBooksByIds(booksId)
    }

    override fun loadBook(bookId: String): Single<Book> {
        return booksRemoteDataSource.getBook(bookId)
    }

    override fun purchase(bookPurchaseProduct: BookPurchaseProduct): Single<Unit> {
        return purchaseRemoteDataSource.checkout(bookPurchaseProduct)
    }

    /**
     * A null id yields an error Single instead of calling the data source.
     */
    override fun renewLicense(book: Book): Single<BookRenewLicense> {
        return if (book.id != null) {
            purchaseRemoteDataSource.renewBookLicense(book.id!!)
        } else {
            Single.error(Exception("Book id can not be null."))
        }
    }

    /**
     * Matches by getCid against the cached licensed books. The answer is false when either side is
     * missing, including before any cached page load has filled the cache.
     */
    override fun hasLicense(compareBook: LocalBook?): Boolean {
        if (compareBook == null || cachedBooks == null) return false

        return cachedBooks?.any { result ->
            result.getCid() == compareBook.getCid()
        } ?: false
    }

    override fun loadMyLibrary(): Single<List<MyLibraryBookSingleItem>> {
        return booksMyLibraryRemoteDataSource.loadLibrary()
    }

    override fun removeFromMyLibrary(myLibraryBookItem: LocalBook): Single<Unit> {
        return booksMyLibraryRemoteDataSource.removeBook(myLibraryBookItem.getCid().toInt())
    }

    /**
     * When prn is given it takes precedence and query is ignored.
     */
    override fun searchBooks(query: String, pageSize: Int, prn: String?): Single<BookPagedResult> {
        return if (prn != null) {
            booksRemoteDataSource.getBooksByPrn(pageSize, prn)
        } else {
            booksRemoteDataSource.getBooks(pageSize, query)
        }
    }

    /**
     * Runs three steps in order: make sure the licensed books are cached, read the locally cached
     * page for these arguments, then let CachedResultLoader either return that page or call onLoad
     * and save its result.
     */
    private fun loadBooksWithCache(
        pageSize: Int,
        prn: String?,
        filter: NewspaperFilter,
        onLoad: (pageSize: Int, prn: String?, filter: NewspaperFilter) -> Single<BookPagedResult>
    ): Single<BookPagedResult> {
        // load the licensed books and put them in cache
        val cached = cachedBooks
        // A failed license load never reaches doOnSuccess, so nothing is cached and the next call
        // tries again.
        val licensedBooks: Single<List<Book>> = if (cached != null) {
            Single.just(cached)
        } else {
            purchaseRemoteDataSource.loadEffectiveLicenses()
                .flatMapObservable { licenses -> Observable.fromIterable(licenses) }
                .flatMapSingle { license -> loadBook(license.bookId) }
                .toList()
                .doOnSuccess { cachedBooks = it }
        }
        // License failures are turned into an empty list so that the page load still goes ahead.
        // The list value itself is not used by the following step.
        return licensedBooks
            .onErrorResumeNext(EmptyResultOnError)
            .flatMap {
                // fromCallable defers the local read until after the license step has finished.
                Single.fromCallable { booksLocalDataSource.getCachedPage(pageSize, prn, filter) }
            }
            .flatMap(CachedResultLoader(onLoad, pageSize, prn, filter))
    }

    /**
     * Synchronized covers only the cache check and building the Single. Two calls made before the
     * first request finishes both go to the network.
     */
    @Synchronized
    override fun isBooksAvailable(): Single<Boolean> {
        val booksEnabled = AppContext.getInstance().getAppConfig().books.enabled
        val booksEndpoint = BooksEndpoint.BOOKS

        Timber.tag("DefaultBooksRepository")
            .d("DefaultBooksRepository | isBooksAvailable | param == $booksEnabled | url == ${booksEndpoint.url}")

        // Any Loaded value is reused, false included, until clear() resets it. A failed request is
        // turned into an empty page with total 0, which gives false but is not stored.
        val available = availableResult
        // Any stored Success is reused, false included, until clear() resets it.
        if (available is Resource.Success) {
            return Single.just(available.data)
        }

        // Guests never get books; they receive false without any request being made.
        val isGuestAccount = AppContext.getInstance().serviceManager.currentService?.isGuest == true
        val isBooksEnabled = AppContext.getInstance().getAppConfig().books.enabled

        val isUrl = booksEndpoint.url?.isNotEmpty() == true

        // If any condition fails, false is returned but not stored, so a later call checks the
        // config, URL and account again.
        return if (isBooksEnabled && isUrl && !isGuestAccount) {
            // Asks for zero items, because only metadata.total is used. For example, total 12
            // stores and returns true, while a missing total counts as 0 and stores false.
            booksRemoteDataSource.getBooks(0)
                .doOnSuccess { page ->
                    val count = page.metadata?.total ?: 0
                    availableResult = Resource.Success(count > 0, false)
                }
                .onErrorResumeNext(LogErrorEmptyResult)
                .map { page -> (page.metadata?.total ?: 0) > 0 }
                .subscribeOn(Schedulers.io())
        } else {
            Single.just(false)
        }
    }

    /**
     * Returns NotAvailable for a null book or a null id. If the license status has hasAccess ==
     * true, the result is Granted. Otherwise, including when hasAccess is null, the products for
     * book.prn are loaded and wrapped as Purchasable.
     */
    override fun loadBookAccess(book: Book?): Single<BookAccess> {
        if (book == null) return Single.just(BookAccess.NotAvailable)

        return book.id?.toInt()?.let { bookId ->
            purchaseRemoteDataSource.loadEffectiveLicense(bookId)
                .flatMap { bookAccessStatus ->
                    if (bookAccessStatus.hasAccess == true) {
                        Single.just<BookAccess>(BookAccess.Granted(bookAccessStatus))
                    } else {
                        purchaseRemoteDataSource.loadProducts(book.prn)
                            .flatMap { products -> Single.just<BookAccess>(BookAccess.Purchasable(products)) }
                    }
                }
        } ?: Single.just(BookAccess.NotAvailable)
    }

    /**
     * A filter that is not for books gives an empty page. For books, the sub type selects the tag:
     * featured, newreleases or justadded, or no tag for ALL. Every one of these goes through the
     * license and local-page cache.
     */
    override fun loadBooks(newspaperFilter: NewspaperFilter, prn: String?, pageSize: Int): Single<BookPagedResult> {
        if (newspaperFilter.publicationType != Publication.PublicationType.Book) {
            return Single.just(BookPagedResult())
        }

        val bookSubType = newspaperFilter.bookFilter?.type
        return when (bookSubType) {
            NewspaperFilter.BookFilter.Type.FEATURED ->
                loadBooksWithCache(
                    pageSize,
                    prn,
                    newspaperFilter
                ) { itemsCount, bookPrn, filter ->
                    loadBooksPage(itemsCount, bookPrn, filter, listOf(BookTag.featured))
                }
            NewspaperFilter.BookFilter.Type.NEWS_RELEASES ->
                loadBooksWithCache(
                    pageSize,
                    prn,
                    newspaperFilter
                ) { itemsCount, bookPrn, filter ->
                    loadBooksPage(itemsCount, bookPrn, filter, listOf(BookTag.newreleases))
                }
            NewspaperFilter.BookFilter.Type.JUST_ADDED ->
                loadBooksWithCache(
                    pageSize,
                    prn,
                    newspaperFilter
                ) { itemsCount, bookPrn, filter ->
                    loadBooksPage(itemsCount, bookPrn, filter, listOf(BookTag.justadded))
                }
            NewspaperFilter.BookFilter.Type.ALL ->
                loadBooksWithCache(
                    pageSize,
                    prn,
                    newspaperFilter
                ) { itemsCount, bookPrn, filter ->
                    loadBooksPage(itemsCount, bookPrn, filter, emptyList())
                }
            else -> throw IllegalStateException("Book type should have filter.")
        }
    }

    /**
     * When prn is set it wins, and the filter and tags are ignored. Otherwise each filter field
     * becomes a one-element list, or null when absent, and is passed with an empty query.
     */
    private fun loadBooksPage(
        itemsCount: Int,
        prn: String?,
        filter: NewspaperFilter,
        tags: List<BookTag>
    ): Single<BookPagedResult> {
        return if (null != prn) {
            booksRemoteDataSource.getBooksByPrn(itemsCount, prn)
        } else {
            // All other cases
            val categoryIds = filter.bookFilter?.categoryId?.let { listOf(it.toInt()) }

            val languageIds = filter.bookFilter?.language?.let { listOf(it) }

            // A region is sent only when both its id and its code are present; either one alone is
            // dropped.
            val regionCodes = filter.bookFilter?.run {
                if (null != regionId && null != regionCode) listOf(regionId to regionCode) else null
            }

            val authorId = filter.bookFilter?.authorId?.let { listOf(it.toInt()) }
            val subTypeId = filter.bookFilter?.subTypeId?.let { listOf(it.toInt()) }

            booksRemoteDataSource.getBooks(
                itemsCount,
                "",
                categoryIds,
                authorId,
                subTypeId,
                languageIds,
                regionCodes,
                tags
            )
        }
    }

    /**
     * Starts work only from Empty. Calls made while Loading or after Success return without
     * invoking loadCompletion; callers can read the stored state through getFeatured.
     */
    override fun loadFeatured(loadCompletion: (BookPagedResult) -> Unit) {
        val current = featuredResult
        if (current is Resource.Empty) {
            featuredResult = current.toLoading()

            val filter = booksFilter(
                NewspaperFilter.BookFilter(NewspaperFilter.BookFilter.Type.FEATURED)
            )

            // Loads a single featured item, or an empty page when books are unavailable. The
            // subscribe callbacks run on the main thread.
            val disposable = isBooksAvailable()
                .flatMap { isAvailable ->
                    if (isAvailable) loadBooks(filter, null, 1) else Single.just(BookPagedResult())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    featuredResult = Resource.Success(result, false)
                    loadCompletion.invoke(result)
                }, {
                    // On failure loadCompletion is not called; the state returns to Empty so a
                    // later loadFeatured can start over.
                    featuredResult = Resource.Empty()
                })

            disposables.add(disposable)
        }
    }

    /**
     * Blocks the calling thread until all fallback requests finish.
     */
    override fun loadBooksForBannerSync() {
        Timber.tag("DefaultBooksRepository")
            .i("loadBooksForBannerSync")

        try {
            // The page size is 4 on tablets and 3 otherwise. For example, on a phone, 2 featured
            // books lead to a just-added request; 3 just-added books are then kept.
            val pageSize = if (DeviceTypes.isTablet()) 4 else 3
            // The final page is kept only if it has at least pageSize items; otherwise books
            // becomes empty.
            books = loadBooksPage(
                pageSize,
                null,
                defaultBooksFilter(),
                listOf(BookTag.featured)
            )
                .flatMap(FeaturedFallback(pageSize))
                .blockingGet().items
                .takeIf {
                    (it?.size ?: 0) >= pageSize
                } ?: emptyList()
        } catch (t: Throwable) {
            // On any failure the error is logged and books keeps its previous value.
            Timber.tag("DefaultBooksRepository").e(t.message ?: "")
        }
    }

    override fun getBannerBooks(): List<Book> {
        return books
    }

    override fun getFeatured(): Resource<BookPagedResult> {
        return featuredResult
    }

    /**
     * Replaces any license-loading failure with an empty list, without logging it.
     */
    private object EmptyResultOnError : Function1<Throwable, Single<List<Book>>> {
        override fun invoke(error: Throwable): Single<List<Book>> {
            return Single.just(emptyList())
        }
    }

    /**
     * Logs the failure and continues with a default empty page. Because it comes after
     * doOnSuccess, nothing is stored in availableResult.
     */
    private object LogErrorEmptyResult : Function1<Throwable, Single<BookPagedResult>> {
        override fun invoke(error: Throwable): Single<BookPagedResult> {
            Timber.tag("DefaultBooksRepository").e(error)

            return Single.just(BookPagedResult())
        }
    }

    /**
     * Inner class so it can reach booksLocalDataSource. A cached page with items is returned as
     * is. Otherwise the loader result is saved under the same pageSize, prn and filter key. If
     * that saved result is empty, the next call loads again.
     */
    private inner class CachedResultLoader(
        private val loader: (pageSize: Int, prn: String?, filter: NewspaperFilter) -> Single<BookPagedResult>,
        private val pageSize: Int,
        private val prn: String?,
        private val filter: NewspaperFilter
    ) : Function1<BookPagedResult, Single<BookPagedResult>> {

        override fun invoke(cachedBookPagedResult: BookPagedResult): Single<BookPagedResult> {
            return if (cachedBookPagedResult.items.isNotEmpty()) Single.just(cachedBookPagedResult)
            else loader.invoke(pageSize, prn, filter).doOnSuccess { loaded ->
                booksLocalDataSource.savePage(pageSize, prn, filter, loaded)
            }
        }
    }

    /**
     * Tries featured, then just added, then untagged books, moving on whenever a page has fewer
     * than pageSize items. The untagged page is returned whatever its size. For example, with
     * pageSize 4, 1 featured and 2 just-added books lead to the untagged request.
     */
    private inner class FeaturedFallback(
        private val pageSize: Int
    ) : Function1<BookPagedResult, Single<BookPagedResult>> {

        override fun invoke(featured: BookPagedResult): Single<BookPagedResult> {
            return (featured.items?.size ?: 0).let { size ->
                if (size < pageSize) {
                    loadBooksPage(
                        pageSize,
                        null,
                        defaultBooksFilter(),
                        listOf(BookTag.justadded)
                    ).flatMap { justAdded ->
                        if ((justAdded.items?.size ?: 0) < pageSize) {
                            loadBooksPage(pageSize, null, defaultBooksFilter(), emptyList())
                        } else Single.just(justAdded)
                    }
                } else Single.just(featured)
            }
        }
    }

}

/*
 * Chooses how to get a license result for a book and emits the book paired with it. With a stored
 * book and license, it re-prepares a sample being opened in full, renews an expired license,
 * resets an outdated title and reloads its license, or reuses the stored license. Otherwise it
 * prepares the book and requests a new license.
 */
package books

import adapters.FlatMapFunction
import chains.FlatMapAdapter
import chains.FunctionWrapper
import com.evsanor.pressreader.android.core.catalog.books.data.model.Book
import library.LocalBook
import mappers.MapFunction
import rx.Observable
import java.util.Calendar

class BookOpenFlow(
    val repository: BookRepository,
    val isSample: Boolean
) : (Book) -> Observable<Any> {

    override fun invoke(bookWithContent: Book): Observable<Any> {
        val localBook = repository.findLocalBook(bookWithContent)
        val license = localBook?.license

        val bookAndLicense = if (localBook != null && license != null) {
            when {
                // Checked first, so a stored sample opened in full is prepared again in non-sample
                // mode before any expiry check.
                localBook.isSample && !isSample -> repository.prepareBook(bookWithContent, false)
                    .flatMap(FlatMapAdapter(AuthorizationFragment(repository, bookWithContent, isSample), 1))
                // A missing end date counts as 0, so the license is treated as expired. If renewal
                // fails, the stored license result is used instead.
                Calendar.getInstance().time.time > (license.validity.endDate?.time
                    ?: 0L) -> repository.renewLicense(localBook, null).onErrorResumeNext(ErrorResumeFunction(BookRetryFallback(repository, localBook)))
                // Reached only for an unexpired license whose content id changed. Local content is
                // reset first, then the license result is reloaded.
                isTitleOutdated(localBook, bookWithContent) -> Observable.fromCallable(
                    BookCallable(repository, bookWithContent, 0)
                ).flatMap(FunctionWrapper(RenewAfterDownload(repository, localBook, license), 1))
                else -> repository.getLicenseResult(localBook).map(LicenseMapFunction(LicenseWrapperSuccess(license)))
            }
        } else {
            repository.prepareBook(bookWithContent, isSample)
                .flatMap(FlatMapFunction(BookDownloadChain(repository, bookWithContent, isSample, localBook), 1))
        }
        return bookAndLicense.map(MapFunction(BookResultPair(bookWithContent), 1))
    }

    private fun isTitleOutdated(
        localBook: LocalBook,
        bookWithContent: Book
    ): Boolean {
        val currentId = bookWithContent.content?.id
        val savedId = localBook.book?.content?.id
        // Both ids must be present. A null on either side never counts as outdated.
        return savedId != null && currentId != null && (savedId != currentId)
    }
}

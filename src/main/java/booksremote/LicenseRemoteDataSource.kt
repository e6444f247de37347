// LicenseRemoteDataSource: asks the books back end for the licence of a book's content.
package booksremote

import com.evsanor.pressreader.android.core.catalog.books.data.model.License
import io.reactivex.Single

class LicenseRemoteDataSource {

    fun loadLicense(contentId: String): Single<License> =
        BooksApi.send(BooksApi.request("licenses/$contentId"), "POST", License::class.java)
}

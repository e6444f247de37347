/*
 * Maps any license result to a new one carrying the wrapped license and a null second value,
 * whatever the incoming result holds.
 */
package books

import books.BookRepository.BookLicenseResult
import com.evsanor.pressreader.android.core.catalog.books.data.model.License

class LicenseWrapperSuccess(val license: License) : (BookLicenseResult) -> BookLicenseResult {
    override fun invoke(result: BookLicenseResult): BookLicenseResult {
        return BookLicenseResult(license, null)
    }
}

/*
 * Replaces any incoming license result with one holding the fixed license and a null second value.
 */
package books

import books.BookRepository.BookLicenseResult
import com.evsanor.pressreader.android.core.catalog.books.data.model.License

class LicenseWrapper(val license: License) : (BookLicenseResult) -> BookLicenseResult {
    override fun invoke(result: BookLicenseResult) = BookLicenseResult(license, null)
}

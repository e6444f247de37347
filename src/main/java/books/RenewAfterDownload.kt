/*
 * Reloads the local book's license result and replaces it with one holding the license captured at
 * construction. BookOpenFlow runs it after resetting an outdated title.
 */
package books

import com.evsanor.pressreader.android.core.catalog.books.data.model.License
import handlers.ResultMapper
import library.LocalBook

class RenewAfterDownload(val repository: BookRepository, val localBook: LocalBook, val license: License) : (Unit) -> Any {
    override fun invoke(unit: Unit) = repository.getLicenseResult(localBook).map(ResultMapper(LicenseWrapper(license), 1))
}

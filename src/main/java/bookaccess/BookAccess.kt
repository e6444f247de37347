// BookAccess: what the user may do with a book: read it, buy it, or neither.
package bookaccess

import booksremote.EffectiveLicense
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPurchaseProduct

sealed class BookAccess {
    object NotAvailable : BookAccess()

    class Granted(val status: EffectiveLicense) : BookAccess()

    class Purchasable(val products: List<BookPurchaseProduct>) : BookAccess()
}

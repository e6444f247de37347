// PurchaseRemoteDataSource: the books back end's store: checkout, licence renewal, the user's licences and a book's products.
package booksremote

import com.evsanor.pressreader.android.core.catalog.books.data.model.BookPurchaseProduct
import com.evsanor.pressreader.android.core.catalog.books.data.model.BookRenewLicense
import com.google.gson.reflect.TypeToken
import io.reactivex.Single

/**
 * Every method sends through BooksApi.send, so nothing goes to the server until the returned
 * Single is subscribed.
 */
class PurchaseRemoteDataSource {

    fun checkout(product: BookPurchaseProduct): Single<Unit> {
        val request = BooksApi.request("checkout")
        // The product goes as the JSON body, serialized with the shared Gson of BooksApi.
        request.setBody(BooksApi.gson.toJsonTree(product))
        // The answer's body is discarded; the subscriber sees only Unit or the error.
        return BooksApi.send<Any>(request, "POST", Any::class.java).map { }
    }

    /**
     * The renewal answer is what BookRepository.renewLicense hands on with the licence read
     * afterwards.
     */
    fun renewBookLicense(bookId: String): Single<BookRenewLicense> =
        BooksApi.send(BooksApi.request("books/$bookId/renew"), "POST", BookRenewLicense::class.java)

    /**
     * All of the user's licences in one GET; the TypeToken gives Gson the list's element type.
     */
    fun loadEffectiveLicenses(): Single<List<EffectiveLicense>> =
        BooksApi.send(BooksApi.request("licenses"), "GET", object : TypeToken<List<EffectiveLicense>>() {}.type)

    fun loadEffectiveLicense(bookId: Int): Single<EffectiveLicense> =
        BooksApi.send(BooksApi.request("licenses/book/$bookId"), "GET", EffectiveLicense::class.java)

    fun loadProducts(prn: String?): Single<List<BookPurchaseProduct>> {
        val request = BooksApi.request("products")
        // The prn goes as a request parameter.
        request.addParam("prn", prn)
        return BooksApi.send(request, "GET", object : TypeToken<List<BookPurchaseProduct>>() {}.type)
    }
}

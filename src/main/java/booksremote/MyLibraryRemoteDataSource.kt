// MyLibraryRemoteDataSource: the user's library of books on the books back end.
package booksremote

import com.evsanor.pressreader.android.core.catalog.books.data.model.MyLibraryBookSingleItem
import com.google.gson.reflect.TypeToken
import io.reactivex.Single

/**
 * Each call builds its request at once through BooksApi.request, but the request is sent only when
 * the returned Single is subscribed.
 */
class MyLibraryRemoteDataSource {

    /**
     * The TypeToken keeps the list's item type, which Gson needs to read a generic list.
     */
    fun loadLibrary(): Single<List<MyLibraryBookSingleItem>> =
        BooksApi.send(BooksApi.request("library"), "GET", object : TypeToken<List<MyLibraryBookSingleItem>>() {}.type)

    /**
     * The answer is read as Any and dropped, so callers learn only success or failure.
     */
    fun removeBook(bookId: Int): Single<Unit> =
        BooksApi.send<Any>(BooksApi.request("library/$bookId/remove"), "POST", Any::class.java).map { }
}

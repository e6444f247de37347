// BooksApi: sends one request to the books back end (under BooksEndpoint.BOOKS) and reads the JSON answer.
package booksremote

import app.inject.AppContext
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.gson.Gson
import com.google.gson.JsonElement
import endpoints.BooksEndpoint
import io.reactivex.Single
import java.lang.reflect.Type

object BooksApi {

    @JvmField
    val gson = Gson()

    /**
     * A request for the current service to path under the books endpoint.
     */
    @JvmStatic
    fun request(path: String): ServiceRequest =
        ServiceRequest(AppContext.getInstance().serviceManager.currentService, BooksEndpoint.BOOKS.url + "/" + path)

    /**
     * Sends the request when subscribed and reads the answer as type.
     */
    @JvmStatic
    fun <T> send(request: ServiceRequest, method: String, type: Type): Single<T> = Single.fromCallable {
        val answer: JsonElement = when (method) {
            "POST" -> request.post()
            "PUT" -> request.put()
            else -> request.get()
        }.blockingGet()
        gson.fromJson<T>(answer, type)
    }
}

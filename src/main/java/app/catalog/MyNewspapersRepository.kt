package app.catalog

import app.inject.AppContext
import bus.EventBus
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.net.ServiceRequest
import events.NewspaperChanged
import gj.AppPreferences
import yi.CatalogStore

/**
 * Provides public API to manipulate user's newspaper collection.
 *
 */
class MyNewspapersRepository {
    /**
     * Both stores are taken from the AppContext instance once, at construction.
     */
    val catalogStore: CatalogStore = AppContext.getInstance().catalogStore
    val preferences: AppPreferences = AppContext.getInstance().appPreferences

    /**
     * Fetches a list of user's saved newspaper CIDs.
     *
     * @param service Service the request is sent to.
     * @param languageCultureName Value set as the request's query before it is sent.
     */
    fun getMyNewspaperCids(
        service: Service?,
        languageCultureName: String?
    ): io.reactivex.rxjava3.core.Single<List<String>> {
        val endpoint = "mynewspapers/GetMyNewspapers"
        val request = ServiceRequest(service, endpoint)

        // languageCultureName may be null and is set as is.
        request.addParam("query", languageCultureName)

        return request
            .get()
            .map(CidListParser)
    }

    /**
     * Sets newspaper's membership status for the given service.
     *
     * @param service Service the request is sent to.
     * @param newspaper Newspaper whose membership status is set
     * @param add Whether to add/delete the newspaper from the personal collection
     */
    fun setMembership(
        service: Service?,
        newspaper: Publication,
        add: Boolean
    ): io.reactivex.rxjava3.core.Completable {
        // Local changes are applied first, then the request is sent; the membership in the
        // catalog store is reverted if the request fails.
        val localOp = io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(MyNewspaperUpdateTask(add, this, newspaper, service))

        // add=true calls mynewspapers/AddByCid and add=false calls mynewspapers/DeleteMyNewspaper.
        // Both send the CID as the "cid" parameter.
        val endpoint = "mynewspapers/" + if (add) "AddByCid" else "DeleteMyNewspaper"
        val request = ServiceRequest(service, endpoint)

        request.addParam("cid", newspaper.cid)

        var mutationOp: io.reactivex.rxjava3.core.Completable = io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle(request.get())

        // Only the catalog store membership is flipped back. The preferences change made by
        // MyNewspaperUpdateTask stays. The event is posted again so listeners learn of the
        // reverted state.
        val v: (Throwable) -> Unit = {
            // The request failed -> reverting the membership in the catalog store.
            catalogStore.setMembership(newspaper.cid, service, !add)
            // Notifying listeners of the change.
            EventBus.post(NewspaperChanged(newspaper))
        }

        mutationOp = mutationOp.doOnError(v)

        return localOp.andThen(mutationOp)
    }
    /**
     * Same as [setMembership], but the newspaper is looked up in the catalog store by its CID.
     *
     * @param service Service the request is sent to.
     * @param cid CID of the newspaper which membership status should be set
     * @param add Whether to add/delete the newspaper from the personal collection
     */
    fun setMembershipByCid(
            service: Service?,
            cid: String,
            add: Boolean
    ): io.reactivex.rxjava3.core.Completable {
        // CatalogNewspaperLoader never yields null. An unknown CID therefore still leads to a
        // request for a Publication that holds only that CID.
        return io.reactivex.rxjava3.core.Single.fromCallable(
                CatalogNewspaperLoader(this, cid)
        )
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
                .flatMapCompletable { newspaper: Publication ->
                    setMembership(service, newspaper, add)
                }
    }

    object CidListParser : (JsonElement) -> List<String> {
        override fun invoke(result: JsonElement): List<String> {
            // Any non-array response, including a JSON object or JSON null, gives an empty list
            // rather than an error.
            if (!result.isJsonArray) {
                return emptyList()
            }
            val array = result.asJsonArray
            // This shadows the parameter and is presized to the array length.
            val result = ArrayList<String>(array.size())
            for (element in array) {
                val book = element.asJsonObject
                // Each element must be an object with a string "CID", or this throws. Order and
                // duplicates are kept.
                result.add(book.get("CID").asString)
            }
            return result
        }
    }
}

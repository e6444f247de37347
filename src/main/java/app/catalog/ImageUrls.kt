/*
 * Supplies image and thumbnail base URLs as cached Singles and falls back to fixed hosts on error.
 * Each thumbnail host that is picked is also pushed to currentUrl.
 */
package app.catalog

import app.rx.RequestCache
import com.google.gson.JsonElement
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import java.util.Random
import java.util.concurrent.Callable
import io.reactivex.rxjava3.core.Single

object ImageUrls {
    val imageHosts = listOf(
        "https://cdn-img.example/viewer/docserver/getimage.aspx"
    )

    /**
     * Emits every host that RandomUrlPicker chooses, and a new subscriber immediately receives the
     * latest one.
     */
    val currentUrl: io.reactivex.rxjava3.subjects.BehaviorSubject<String> = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault("")

    private val RandomUrlPicker = { strings: List<String> ->
        strings.ifEmpty { imageHosts }.let { hosts -> hosts[Random().nextInt(hosts.size)] }.also {
            currentUrl.onNext(it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun fetchImagesUrls(service: Service?): Single<String> {
        // Mode 0 selects the images-url request. Errors are replaced by the fixed URL before the
        // cache transformer, so RequestCache sees the fallback value.
        return Single.fromCallable(ImagesUrlCallable(service, 0) as Callable<String>)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .onErrorReturnItem("https://cdn-res.example/res/en-us/g3/t259784075/images/")
            .compose(RequestCache.cached("${service?.serviceKey()}/getImagesUrls"))
    }

    fun fetchThumbnailUrls(service: Service?): Single<String> {
        return Single.fromCallable(FeedThumbnailsCallable(service))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).onErrorReturnItem(imageHosts).compose(RequestCache.cached("${service?.serviceKey()}/getThumbnailUrls")).map(RandomUrlPicker)
    }

        fun fetchClientConfig(): Single<JsonElement> = ServiceRequest(app.inject.CurrentService.get(), "v1/clientconfig")
            .get()
            .compose(RequestCache.cached("v1/clientconfig"))
}

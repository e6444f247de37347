/*
 * Wraps the blocking bundle fetchers in Singles that run their XML requests on the RxJava io
 * scheduler only when subscribed, so callers get the parsed lists asynchronously.
 */
package app.catalog

import app.bundles.BundleRef
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import io.reactivex.rxjava3.core.Single

fun fetchBundles(service: Service): Single<MutableList<Bundle>> {
    return Single.fromCallable(BundlesFetcher(service)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
}

fun fetchActiveUserBundles(service: Service?): Single<List<BundleRef>> {
    return Single.fromCallable<List<BundleRef>>(ActiveBundlesFetcher(service)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
}

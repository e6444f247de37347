package app.catalog

import app.bundles.BundleRef
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import wt.u_2

/**
 * Each call builds fresh lists, so nothing is shared between requests.
 */
fun fetchBundles(service: Service): u_2<MutableList<Bundle>> {
    return u_2.q(BundlesFetcher(service)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
}

fun fetchActiveUserBundles(service: Service?): u_2<List<BundleRef>> {
    return u_2.q(ActiveBundlesFetcher(service)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
}

// ServiceCatalogs: whether a service's catalogues can be listed now.
package app.catalog

import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.core.Single

object ServiceCatalogs {

    /** True when the service's catalogues cannot be read now: the app is offline or the service is not active. */
    fun load(service: Service): Single<Boolean> =
        Single.fromCallable { !service.isActive || !AppContext.get().serviceManager.isOnline }
}

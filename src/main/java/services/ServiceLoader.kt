// ServiceLoader: makes a service ready for use: its configuration read, and its catalogue when asked.
package services

import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.core.Single

object ServiceLoader {

    /** The service once its configuration (and, with withCatalog, its catalogue) is read. */
    fun load(service: Service, withCatalog: Boolean): Single<Service> = Single.fromCallable {
        ServiceConfigurations.get(service)
        if (withCatalog) AppContext.get().catalog.publications(service)
        service
    }
}

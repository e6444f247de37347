package app.search2

import app.catalog.titles.ServiceAvailabilityCall
import com.evsanor.pressreader.android.core.Service

internal class ServiceAvailabilityMapper(private val service: Service) : (Boolean) -> wt.u_2<*> {
    /**
     * True skips the service call and yields an empty list at once.
     */
    override fun invoke(it: Boolean) = if (it) {
        wt.u_2.r(emptyList<Any>())
    } else {
        wt.u_2.q(ServiceAvailabilityCall(service, 1)).C(su.a_2.c)
    }
}

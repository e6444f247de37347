/*
 * Blocks the calling thread until ServiceLoader has loaded the given service, then returns the
 * loaded instance.
 */
package app.search2

import com.evsanor.pressreader.android.core.Service
import services.ServiceLoader

import java.util.concurrent.Callable

class LoadServiceCallable(
    val service: Service,
) : Callable<Service> {

    override fun call(): Service {
        return ServiceLoader.load(service, false).blockingGet()
    }
}

/*
 * A Dagger Factory whose constructor sets a private id. With id 0, get creates an
 * ExternalAccountManager from a context provider and a service manager provider. With id 1, it
 * wraps the tracker from its provider in a one-element HashSet. Every get call builds a new
 * instance.
 */
package app.books

import android.content.Context
import analytics.AnalyticsTracker as Tracker
import app.inject.AppModule
import com.evsanor.pressreader.android.core.ServiceManager
import dagger.internal.Factory
import javax.inject.Provider

class ServiceFactory private constructor(
    private val id: Int,
    private val p0: Provider<*>,
    private val p1: Any
) : Factory<Any> {

    constructor(contextProvider: Provider<*>, serviceManagerProvider: Provider<*>) :
        this(0, contextProvider, serviceManagerProvider)

    constructor(module: AppModule, trackerProvider: Provider<*>) :
        this(1, trackerProvider, module)

    override fun get(): Any {
        return when (id) {
            // For id 0, p1 holds the service manager provider, so it is cast back to Provider
            // before get is called. Any other id takes the else branch.
            0 -> return ExternalAccountManager(
                p0.get() as Context,
                (p1 as Provider<*>).get() as ServiceManager
            )
            else -> HashSet(listOf(p0.get() as Tracker))
        }
    }
}

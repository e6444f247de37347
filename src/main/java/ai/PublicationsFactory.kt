// Provides the publications to the object graph (di.AppComponentImpl).
package ai

import javax.inject.Provider
import kotlin.collections.Set

class PublicationsFactory(private val sources: Provider<out Set<*>>) : dagger.internal.Provider<Publications> {

    override fun get(): Publications = Publications(sources.get())
}

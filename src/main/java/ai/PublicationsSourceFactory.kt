// Provides the publications source to the object graph (di.AppComponentImpl).
package ai

import javax.inject.Provider
import rj.MirovikController

class PublicationsSourceFactory(private val mirovikController: Provider<MirovikController>) : dagger.internal.Provider<PublicationsSource> {

    override fun get(): PublicationsSource = PublicationsSource(mirovikController.get())
}

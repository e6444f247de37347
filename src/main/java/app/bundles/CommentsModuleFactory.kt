// Provides the comments module to the object graph (di.AppComponentImpl).
package app.bundles

import android.content.Context
import app.books.ServiceLoadingCache
import javax.inject.Provider

class CommentsModuleFactory(private val context: Provider<Context>, private val serviceLoadingCache: Provider<ServiceLoadingCache>) : dagger.internal.Provider<CommentsModule> {

    override fun get(): CommentsModule = CommentsModule(context.get(), serviceLoadingCache.get())
}

// Provides the comments service to the object graph (di.AppComponentImpl).
package yp

import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

class CommentsServiceFactory(private val serviceManager: Provider<ServiceManager>) : dagger.internal.Provider<CommentsService> {

    override fun get(): CommentsService = CommentsService(serviceManager.get())
}

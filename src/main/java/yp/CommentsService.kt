// The comments service; built by the object graph (di.AppComponentImpl).
package yp

import com.evsanor.pressreader.android.core.ServiceManager

class CommentsService(@JvmField val serviceManager: ServiceManager)

// Posted on the event bus when a service's issues answered the pending request.
package kj

import com.evsanor.pressreader.android.core.Service

class ServiceEvent(val service: Service?)

// ServiceChangedEvent: posted on the event bus when the current service changes.
package app.events

import com.evsanor.pressreader.android.core.Service

class ServiceChangedEvent(@JvmField val service: Service)

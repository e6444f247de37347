// ServiceChangedEvent: A service was switched to, or its state changed; service is the one concerned.
package events

import com.evsanor.pressreader.android.core.Service

class ServiceChangedEvent(val service: Service)

// ServiceReachability: tells the screens that what the current service offers changed (such as its shop being turned on or off).
package services

import app.events.ServiceChangedEvent
import bus.EventBus

class ServiceReachability {

    fun update() {
        com.braze.ui.widget.e_2.a()?.let { EventBus.instance.post(ServiceChangedEvent(it)) }
    }
}

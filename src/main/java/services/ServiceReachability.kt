// ServiceReachability: tells the screens that what the current service offers changed (such as its shop being turned on or off).
package services

import app.events.ServiceChangedEvent
import bus.EventBus

class ServiceReachability {

    fun update() {
        app.inject.CurrentService.get()?.let { EventBus.instance.post(ServiceChangedEvent(it)) }
    }
}

// ServiceLoadedEvent: the active service's state was loaded.
package events

class ServiceLoadedEvent

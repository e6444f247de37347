// ServiceErrorEvent: loading the active service's state failed.
package events

class ServiceErrorEvent

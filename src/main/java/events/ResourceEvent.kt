// ResourceEvent: a resource (such as the books' resource URL) was updated; key names the resource.
package events

class ResourceEvent(val key: String)

// PublicationsChangedEvent: the catalogue's publications changed; cached publication lists are stale.
package app.events

class PublicationsChangedEvent

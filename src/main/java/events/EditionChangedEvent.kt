// EditionChangedEvent: the edition the hot-zone connection reports changed; featured content reloads.
package events

class EditionChangedEvent

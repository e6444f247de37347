// CatalogUpdatedEvent: The catalog of titles was updated.
package events

class CatalogUpdatedEvent

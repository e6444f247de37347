// FeaturedCatalogInvalidatedEvent: The cached Featured-mode catalogs were dropped; their screens load them again.
package kj

class FeaturedCatalogInvalidatedEvent

// FavoritesCatalogInvalidatedEvent: The cached Favorites-mode catalogs were dropped; their screens load them again.
package kj

class FavoritesCatalogInvalidatedEvent

// FavoritesChangedEvent: The user's favourite publications changed.
package kj

class FavoritesChangedEvent

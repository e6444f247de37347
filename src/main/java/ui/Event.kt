// A one-off event a screen's view model posts for its screen to handle once.
package ui

abstract class Event

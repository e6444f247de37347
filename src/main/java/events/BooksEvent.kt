// BooksEvent: the books catalogue of the current service changed (posted when a books load ends).
package events

class BooksEvent

// PublicationHit: one publication a catalogue search found, by its cid.
package app.hits

class PublicationHit(val id: String)

// VoteEvent: the server's vote counts for an item after the user voted on it.
package events

class VoteEvent(val id: String, val votes: IntArray)

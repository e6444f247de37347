// UserChangedEvent: posted when another user signed in.
package events

class UserChangedEvent

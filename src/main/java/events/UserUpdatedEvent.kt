// UserUpdatedEvent: posted when the user's account was updated.
package events

class UserUpdatedEvent

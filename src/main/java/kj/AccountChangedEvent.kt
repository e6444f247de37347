// AccountChangedEvent: posted when the user signed in or out of the current service.
package kj

class AccountChangedEvent

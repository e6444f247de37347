// UserBundlesChangedEvent: The bundles the user holds changed.
package events

class UserBundlesChangedEvent

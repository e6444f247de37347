// RefreshEvent: the hub's sections must be rebuilt from what the caches hold now.
package events

class RefreshEvent

// RefreshSignal: a signal that the hub's sections must be rebuilt.
package signals

class RefreshSignal

// An issues request a ServiceLoader waits on, known by its key.
package app.pageactions

class PendingRequest(val key: String)

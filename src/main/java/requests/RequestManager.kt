// RequestManager: one request at a time per source and key; a newer request cancels the one it replaces.
package requests

class RequestManager {

    private val pending = HashMap<Pair<Any, String>, RequestCallback>()

    private var lastHandle = 0

    /** Queues the request and returns its handle; an earlier request for the same source and key is cancelled. */
    @Synchronized
    fun enqueue(source: Any, key: String, callback: RequestCallback): Int {
        pending.put(source to key, callback)?.cancel()
        return ++lastHandle
    }
}

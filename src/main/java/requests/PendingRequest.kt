// PendingRequest: a request waiting in the request manager: its source and key, and the handle the manager gave it.
package requests

class PendingRequest(val source: Any, val key: String) {

    var handle: Int = 0
}

// ResponseCache: keeps successful DQ responses in memory until their expiry time.
package cache

import dq.service.DqRequest
import dq.service.DqResponse
import java.util.concurrent.ConcurrentHashMap

class ResponseCache {

    private class Entry(val response: DqResponse, val expiresAt: Long)

    private val entries = ConcurrentHashMap<String, Entry>()

    /**
     * Null when nothing is kept for the request or its time has passed.
     */
    fun get(request: DqRequest): DqResponse? {
        val entry = entries[key(request)] ?: return null
        if (entry.expiresAt <= System.currentTimeMillis()) {
            entries.remove(key(request))
            return null
        }
        return entry.response
    }

    /**
     * expiresAt is an absolute time in milliseconds.
     */
    fun set(request: DqRequest, response: DqResponse, expiresAt: Long) {
        entries[key(request)] = Entry(response, expiresAt)
    }

    private fun key(request: DqRequest) =
        "${request.activation?.serviceName}/${request.activation?.userName}/${request.requestType}/${request.requestBody}"
}

// PreloadCache: in-memory answers of the server kept until their expiry time.
package app.catalog

object PreloadCache {

    private val entries = HashMap<String, Pair<Long, Any>>()

    /**
     * The value stored under [key], or null when there is none or it has expired.
     */
    @Synchronized
    fun get(key: String): Any? {
        val entry = entries[key] ?: return null
        if (entry.first <= System.currentTimeMillis()) {
            entries.remove(key)
            return null
        }
        return entry.second
    }

    /**
     * Stores [value] under [key] until [expiresAt] (epoch milliseconds).
     */
    @Synchronized
    fun put(key: String, expiresAt: Long, value: Any) {
        entries[key] = Pair(expiresAt, value)
    }
}

/*
 * Keeps up to 10 values by string key in an LRU cache. Each value has an absolute expiry time in
 * epoch milliseconds, and every access locks on the cache.
 */
package app.main

import java.util.Date

class TimedCache<T> {
    val cache: androidx.collection.LruCache<String, Entry> = androidx.collection.LruCache(10)

    operator fun get(hash: String): T? {
        synchronized(cache) {
            val entry: Entry? = cache.get(hash)
            if (entry != null) {
                val expiration = entry.expiryTime
                // An expiry of 0 or less never expires. An expired entry is removed when read and
                // returns null; for example, expiry 1000 read at time 2000 gives null.
                if (expiration > 0 && expiration < Date().time) {
                    cache.remove(hash)
                    return null
                }
            }
            return entry?.value
        }
    }

    fun put(hash: String, expires: Long, value: T) {
        synchronized(cache) {
            cache.put(hash, Entry(expires, value))
        }
    }

    inner class Entry(val expiryTime: Long, val value: T)
}

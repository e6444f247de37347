// The app's three shared in-memory caches, emptied together when the catalogue reloads.
package app.cache

import androidx.collection.LruCache

class CacheRegistry private constructor() {

    val firstCache = LruCache<String, Any>(64)

    val secondCache = LruCache<String, Any>(64)

    val thirdCache = LruCache<String, Any>(64)

    companion object {
        private val INSTANCE = CacheRegistry()

        @JvmStatic
        fun instance() = INSTANCE
    }
}

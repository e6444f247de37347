// InterestsCache: the interests pages already fetched, by service, query and offset (least recently used go first).
package app.interests

import android.util.LruCache
import interests.Interest

class InterestsCache(maxSize: Int) : LruCache<String, List<Interest>>(maxSize)

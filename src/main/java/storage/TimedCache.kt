// The timed JSON caches kept as files in the app's cache folder (AppContext.cache).
package storage

import app.inject.AppContext
import java.io.File

object TimedCache {
    /** True when nothing is kept under the key or it was written more than maxAge ms ago. */
    @JvmStatic
    fun isExpired(key: String, maxAge: Long): Boolean {
        val file = File(AppContext.getInstance().cache, key)
        return !file.exists() || System.currentTimeMillis() - file.lastModified() > maxAge
    }
}

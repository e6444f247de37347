package storage

import io.reactivex.rxjava3.functions.Consumer
import java.io.File

/** Keeps a successful JSON answer in the cache folder under the key; stamped: its time starts now. */
class CacheWriter(private val cache: File, private val stamped: Boolean, private val key: String) : Consumer<Any> {
    override fun accept(value: Any) {
        val file = File(cache, key)
        file.writeText(value.toString())
        if (stamped) file.setLastModified(System.currentTimeMillis())
    }
}

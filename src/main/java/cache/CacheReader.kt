package cache

import app.inject.AppContext
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.Callable

/** Reads the JSON kept under the key in the cache folder (kind 1: JSON); a missing entry throws. */
class CacheReader(private val key: String, private val kind: Int) : Callable<Any> {
    override fun call(): Any = JsonParser.parseString(File(AppContext.getInstance().cache, key).readText())
}

// Reads a whole stream as UTF-8 text.
package app.util

import java.io.InputStream

object StreamUtils {
    @JvmStatic
    fun read(input: InputStream): StringBuilder = input.use { StringBuilder(it.reader(Charsets.UTF_8).readText()) }
}
